/*
 * Loads the next subject page when the list's last item shows, but only while listHasMore is true
 * and no MallSpecialHandler is pending.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView;

class MallListLastItemListener implements PullRefreshView.OnLastItemListener {

    final MallActivity activity;

    MallListLastItemListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.listHasMore && activity.specialHandler == null) {
            activity.specialPage++;
            activity.loadSpecialGoods(activity.specialPage, false);
        }
    }

}
