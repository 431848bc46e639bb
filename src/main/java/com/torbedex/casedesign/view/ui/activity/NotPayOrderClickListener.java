/*
 * Routes clicks on the unpaid-order screen: back, close order, check out, and expanding or
 * collapsing the item list. Close and checkout act only when canProceed returns true. Expand and
 * collapse are delayed 200 ms by posting ExpandNotPayDetailRunnable or
 * CollapseNotPayDetailRunnable to a new Handler on the current thread's looper.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.os.Handler;
import android.view.View;

import com.torbedex.casedesign.R;
import com.umeng.analytics.MobclickAgent;

class NotPayOrderClickListener implements View.OnClickListener {

    final ShopOrderInfoNotPayActivity activity;

    NotPayOrderClickListener(ShopOrderInfoNotPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.btnTopRightBtn:
                if (activity.canProceed()) {
                    activity.showCloseDialog();
                }
                break;
            case R.id.tvCheckOut:
                if (activity.canProceed()) {
                    activity.requestPayModes();
                }
                // The checkout analytics event fires even when canProceed blocks the pay-mode
                // request.
                MobclickAgent.onEvent(activity.getApplicationContext(), "1000003");
                break;
            case R.id.load://展开
                new Handler().postDelayed(new ExpandNotPayDetailRunnable(this), 200);
                break;
            case R.id.tv_pack_up://收起
                new Handler().postDelayed(new CollapseNotPayDetailRunnable(this), 200);
                break;
        }

    }
}
