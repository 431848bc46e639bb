/*
 * When the last grid item becomes visible, requests page currentPage + 1 of the user's works
 * unless isLastPage says none remain.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView;

class ProfileLoadMoreListener implements PullRefreshView.OnLastItemListener {

    final UserProfileActivity activity;

    ProfileLoadMoreListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (!activity.isLastPage) {
            activity.loadWorks(activity.currentPage + 1, false);
        }
    }

}
