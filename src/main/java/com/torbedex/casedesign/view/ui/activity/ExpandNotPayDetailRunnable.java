/*
 * Expands the unpaid order's item list to every entry in orderData.Detailed, hiding the load-more
 * view and showing the pack-up view; NotPayOrderClickListener posts it after a 200 ms delay.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;

class ExpandNotPayDetailRunnable implements Runnable {

    final NotPayOrderClickListener listener;

    ExpandNotPayDetailRunnable(NotPayOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.addOrderItems(listener.activity.orderData.Detailed.size());
        listener.activity.loadMoreView.setVisibility(View.INVISIBLE);
        listener.activity.packUpView.setVisibility(View.VISIBLE);
    }
}
