/*
 * Pull-to-refresh on the library list restarts paging by asking the activity for page 1, passing
 * false as the second argument just as the last-row listener does.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.widget.ListView;

import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView;

class MateriaRefreshListener implements PullRefreshView.OnRefreshListener<ListView> {

    final MateriaActivity activity;

    MateriaRefreshListener(MateriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullRefreshView<ListView> refreshView) {
        // A refresh loads page 1 again, which replaces the list.
        activity.loadMateria(1, false);
    }
}
