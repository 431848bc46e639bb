/*
 * Reloads the order list from page 1 when the pull-to-refresh view asks for a refresh, passing
 * false as loadOrders' second argument, as the next-page listener does.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.widget.ListView;

import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView;

class OrdersRefreshRequestListener implements PullRefreshView.OnRefreshListener<ListView> {

    final ShopOrdersListActivity activity;

    OrdersRefreshRequestListener(ShopOrdersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullRefreshView<ListView> view) {
        activity.loadOrders(1, false);
    }
}
