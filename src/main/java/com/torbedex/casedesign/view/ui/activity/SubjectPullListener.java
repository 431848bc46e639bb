/*
 * On pull events from the start edge, copies the activity's refreshTime onto the refresh view;
 * pulls from the end are ignored.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.torbedex.casedesign.view.widget.CsGridViewFooterLoading;
import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView;

class SubjectPullListener implements
        PullRefreshView.OnPullListener<CsGridViewFooterLoading> {

    final SubjectActivity activity;

    SubjectPullListener(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullEvent(PullRefreshView<CsGridViewFooterLoading> refreshView,
                            PullRefreshView.RefreshState state,
                            PullRefreshView.RefreshMode direction) {
        // Runs for every state of a start-edge pull, not only on release. refreshTime is the value
        // SubjectDesignHandler stores on each CODE_OK reply.
        if (direction == PullRefreshView.RefreshMode.PULL_FROM_START) {
            activity.refreshView.setRefreshTime(activity.refreshTime);
        }
    }

}
