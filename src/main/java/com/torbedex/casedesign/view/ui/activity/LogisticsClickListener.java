/*
 * Handles taps on OrderLogisticsActivity, reading and changing its adapter and footer views
 * directly.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;

import com.torbedex.casedesign.R;

/**
 * Back, and the goods footer: all of the order's goods, or the first two again.
 */
class LogisticsClickListener implements View.OnClickListener {

    final OrderLogisticsActivity activity;

    LogisticsClickListener(OrderLogisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.load:
                // Shows every detail row by passing the list's full size as the limit, then swaps
                // the footer so only the pack-up view is visible; INVISIBLE keeps the hidden
                // view's space in the layout.
                activity.goodsAdapter.setData(activity.order.Detailed, activity.order.Detailed.size());
                activity.loadMoreView.setVisibility(View.INVISIBLE);
                activity.packUpView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_pack_up:
                // Limits the adapter back to 2 rows and swaps the footers back, so exactly one of
                // the two is visible after either tap.
                activity.goodsAdapter.setData(activity.order.Detailed, 2);
                activity.loadMoreView.setVisibility(View.VISIBLE);
                activity.packUpView.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
