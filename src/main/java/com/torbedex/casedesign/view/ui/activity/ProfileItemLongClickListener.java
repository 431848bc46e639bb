/*
 * Maps a long-pressed grid position to an adapter index, using the same header offset as the click
 * listener, and asks UserProfileActivity to show the delete dialog for it.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class ProfileItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final UserProfileActivity activity;

    ProfileItemLongClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int column = activity.gridView.getNumColumnsCompatible();
        int index = position - column * activity.gridView.getHeaderViewCount();
        if (index >= 0 && activity.worksAdapter.getCount() > index) {
            activity.showDeleteDialog(index);
        }
        // Returns true for every position, header cells included, so the long press is always
        // consumed.
        return true;
    }

}
