/*
 * Handles MallActivity's top bar and its two tabs by writing the activity's fields directly. The
 * two tab cases mirror each other: each selects its own text, shows its underline and content and
 * hides the other's. So exactly one tab's content is visible after either tap.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;

import com.torbedex.casedesign.R;

class MallClickListener implements View.OnClickListener {

    final MallActivity activity;

    MallClickListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.iv_cart:
                // The cart needs a login; when checkLogin returns false nothing opens.
                if (activity.checkLogin()) {
                    activity.openActivity(ShopCartActivity.class);
                }
                break;
            case R.id.tv_3:
                // The hot-sale grid with its filters.
                activity.hotSaleTabText.setSelected(true);
                activity.subjectTabText.setSelected(false);
                activity.hotSaleTabLine.setVisibility(View.VISIBLE);
                activity.subjectTabLine.setVisibility(View.GONE);
                activity.hotSaleLayout.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                break;
            case R.id.tv_4:
                // The subject list, loaded the first time it is shown.
                activity.hotSaleTabText.setSelected(false);
                activity.subjectTabText.setSelected(true);
                activity.hotSaleTabLine.setVisibility(View.GONE);
                activity.subjectTabLine.setVisibility(View.VISIBLE);
                activity.hotSaleLayout.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                // An empty adapter counts as not loaded, so if the first load returned nothing,
                // the next tap on this tab asks again from page 1. Once subjects exist, switching
                // back reuses them and leaves reloading to pull-to-refresh.
                if (activity.listAdapter.getCount() == 0) {
                    activity.specialPage = 1;
                    activity.loadSpecialGoods(activity.specialPage, true);
                }
                break;
            default:
                break;
        }
    }

}
