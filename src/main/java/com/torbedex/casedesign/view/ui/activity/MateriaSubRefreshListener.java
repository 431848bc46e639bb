/*
 * Pull-to-refresh on the photo grid asks the activity for page 1 again; when that reply succeeds,
 * MateriaSubHandler replaces the adapter's photos and sets the current page back to 1.
 */
package com.torbedex.casedesign.view.ui.activity;

import com.torbedex.casedesign.view.widget.CsGridViewFooterLoading;
import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView;

class MateriaSubRefreshListener implements PullRefreshView.OnRefreshListener<CsGridViewFooterLoading> {

    final MateriaSubActivity activity;

    MateriaSubRefreshListener(MateriaSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullRefreshView<CsGridViewFooterLoading> refreshView) {
        // A refresh loads page 1 again, which replaces the photos.
        activity.loadMateriaSub(1, false);
    }
}
