/*
 * Keeps the photo grid's refresh-time label current: a pull from the top copies into the grid the
 * lastLoadTime that MateriaSubHandler sets on each successful page. Pulls from the end and the
 * refresh state are ignored.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.torbedex.casedesign.view.widget.CsGridViewFooterLoading;
import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView;

class MateriaSubPullEventListener implements PullRefreshView.OnPullListener<CsGridViewFooterLoading> {

    final MateriaSubActivity activity;

    MateriaSubPullEventListener(MateriaSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullEvent(PullRefreshView<CsGridViewFooterLoading> view, PullRefreshView.RefreshState state,
                            PullRefreshView.RefreshMode mode) {
        // A pull from the top shows when the photos were last loaded.
        if (mode == PullRefreshView.RefreshMode.PULL_FROM_START) {
            activity.gridView.setRefreshTime(activity.lastLoadTime);
        }
    }
}
