/*
 * While the subject list is pulled from the top, shows the lastUpdateTime that MallSpecialHandler
 * sets after each successful page.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.widget.ListView;

import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView;

class MallListPullEventListener implements PullRefreshView.OnPullListener<ListView> {

    final MallActivity activity;

    MallListPullEventListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullEvent(PullRefreshView<ListView> refreshView,
                            PullRefreshView.RefreshState state, PullRefreshView.RefreshMode direction) {
        // Pulls from the end leave the label as it was.
        if (direction == PullRefreshView.RefreshMode.PULL_FROM_START) {
            activity.listView.setRefreshTime(activity.lastUpdateTime);
        }
    }

}
