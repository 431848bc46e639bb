/*
 * Loads the next page of orders when the list's last item becomes visible, unless the activity has
 * marked the last page; for example, from page 2 it requests page 3.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView;

class OrdersLoadNextPageListener implements PullRefreshView.OnLastItemListener {

    final ShopOrdersListActivity activity;

    OrdersLoadNextPageListener(ShopOrdersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (!activity.isLastPage) {
            activity.loadOrders(activity.currentPage + 1, false);
        }
    }
}
