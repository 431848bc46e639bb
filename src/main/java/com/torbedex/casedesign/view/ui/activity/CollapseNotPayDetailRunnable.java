/*
 * Collapses the unpaid order's item list back to two rows, showing the load-more view and hiding
 * the pack-up view; NotPayOrderClickListener posts it after a 200 ms delay.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;

class CollapseNotPayDetailRunnable implements Runnable {

    final NotPayOrderClickListener listener;

    CollapseNotPayDetailRunnable(NotPayOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.addOrderItems(2);
        listener.activity.loadMoreView.setVisibility(View.VISIBLE);
        listener.activity.packUpView.setVisibility(View.INVISIBLE);
    }
}
