/*
 * Maps taps on photo cells from grid positions to adapter indexes, then toggles the photo exactly
 * as the add button does.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a photo of the grid does what its add button does.
 */
class MateriaSubItemClickListener implements AdapterView.OnItemClickListener {

    final MateriaSubActivity activity;

    MateriaSubItemClickListener(MateriaSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows come before the photos; taps outside the photos are ignored.
        int index = position - activity.gridView.getRefreshableView().getHeaderViewCount()
                * activity.gridView.getRefreshableView().getNumColumnsCompatible();
        if (index >= 0 && index < activity.adapter.getCount()) {
            MateriaSubAddListener.toggle(activity, activity.adapter.getItem(index));
        }
    }
}
