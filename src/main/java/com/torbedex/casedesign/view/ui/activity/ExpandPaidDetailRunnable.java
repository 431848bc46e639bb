/*
 * Expands the paid order's item list to every entry in orderDetail.Detailed, hiding the load-more
 * view and showing the pack-up view; PaidOrderClickListener posts it after a 200 ms delay.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;

class ExpandPaidDetailRunnable implements Runnable {

    final PaidOrderClickListener listener;

    ExpandPaidDetailRunnable(PaidOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.addOrderItems(listener.activity.orderDetail.Detailed.size());
        listener.activity.loadMoreView.setVisibility(View.INVISIBLE);
        listener.activity.packUpView.setVisibility(View.VISIBLE);
    }
}
