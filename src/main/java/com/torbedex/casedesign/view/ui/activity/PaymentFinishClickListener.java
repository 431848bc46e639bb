/*
 * Buttons on the payment-finished screen. Each of the three navigation rows starts its target and
 * then falls through to the shared tail, which sets 999 and finishes; back and unknown ids return
 * before that tail.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.Intent;
import android.view.View;

import com.torbedex.casedesign.R;

/**
 * Back answers 998. The other three leave this screen answering 999, so the order screen below
 * closes too: to this order's detail, to the orders list, or home. The list and home come back to
 * the front when they are already open.
 */
class PaymentFinishClickListener implements View.OnClickListener {

    final OrderPaymentFinishActivity activity;

    PaymentFinishClickListener(OrderPaymentFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                return;
            case R.id.linearLayout1:
                // The paid screen reads the order id from slot 43, where it already is.
                activity.openActivity(ShopOrderInfoPaidActivity.class);
                break;
            case R.id.linearLayout2:
                // CLEAR_TOP also finishes every screen stacked above the existing instance of the
                // target.
                activity.startActivity(new Intent(activity, ShopOrdersListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case R.id.linearLayout3:
                activity.startActivity(new Intent(activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            default:
                return;
        }
        activity.setResult(999);
        activity.finish();
    }
}
