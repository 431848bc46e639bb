/*
 * While the grid is pulled from the top, shows the time MallHotSaleHandler last recorded in
 * lastLoadTime; pulls from the end change nothing.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.torbedex.casedesign.view.widget.CsGridViewFooterLoading;
import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView;

class MallGridPullEventListener implements PullRefreshView.OnPullListener<CsGridViewFooterLoading> {

    final MallActivity activity;

    MallGridPullEventListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullEvent(PullRefreshView<CsGridViewFooterLoading> refreshView,
                            PullRefreshView.RefreshState state, PullRefreshView.RefreshMode direction) {
        if (direction == PullRefreshView.RefreshMode.PULL_FROM_START) {
            activity.gridView.setRefreshTime(activity.lastLoadTime);
        }
    }

}
