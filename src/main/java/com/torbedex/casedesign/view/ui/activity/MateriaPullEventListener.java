/*
 * Keeps the library list's refresh-time label current: on a pull from the top it copies the
 * activity's lastLoadTime into the list view, and it ignores the refresh state and pulls from the
 * end.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.widget.ListView;

import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView;

class MateriaPullEventListener implements PullRefreshView.OnPullListener<ListView> {

    final MateriaActivity activity;

    MateriaPullEventListener(MateriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullEvent(PullRefreshView<ListView> view, PullRefreshView.RefreshState state,
                            PullRefreshView.RefreshMode mode) {
        // A pull from the top shows when the list was last loaded.
        if (mode == PullRefreshView.RefreshMode.PULL_FROM_START) {
            activity.listView.setRefreshTime(activity.lastLoadTime);
        }
    }
}
