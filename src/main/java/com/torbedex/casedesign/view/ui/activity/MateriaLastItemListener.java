/*
 * Reaching the last row of the library list asks the activity for the page after its current one,
 * but only while the activity's hasMore flag says more remain.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView;

class MateriaLastItemListener implements PullRefreshView.OnLastItemListener {

    final MateriaActivity activity;

    MateriaLastItemListener(MateriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        // MateriaHandler sets page once the next page has arrived.
        if (activity.hasMore) {
            activity.loadMateria(activity.page + 1, false);
        }
    }
}
