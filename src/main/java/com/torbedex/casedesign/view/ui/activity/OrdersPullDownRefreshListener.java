/*
 * On each pull event that starts from the top of the list, copies the activity's refreshLabel into
 * refreshView. Pulls from the other end are ignored, and so is the refresh state.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.widget.ListView;

import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView;

class OrdersPullDownRefreshListener implements PullRefreshView.OnPullListener<ListView> {

    final ShopOrdersListActivity activity;

    OrdersPullDownRefreshListener(ShopOrdersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullEvent(PullRefreshView<ListView> view, PullRefreshView.RefreshState state, PullRefreshView.RefreshMode mode) {
        if (mode == PullRefreshView.RefreshMode.PULL_FROM_START) {
            activity.refreshView.setRefreshLabel(activity.refreshLabel);
        }
    }
}
