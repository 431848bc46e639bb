/*
 * Row taps in the library list hand the tapped row's IMateria to the photo screen through the
 * shared CacheManager, then start that screen for a result under the same number.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;

import com.torbedex.casedesign.http.model.IMateria;

import util.CacheManager;

/**
 * A tap on a library's row (its tag is the IMateria) opens that library's photos.
 */
class MateriaItemClickListener implements View.OnClickListener {

    final MateriaActivity activity;

    MateriaItemClickListener(MateriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cast relies on the list adapter having set an IMateria as each row's tag; any other
        // tag throws ClassCastException.
        IMateria materia = (IMateria) v.getTag();
        // MateriaSubActivity reads the library from slot 13 and answers request 13.
        CacheManager.put(13, materia);
        activity.openActivityForResult(MateriaSubActivity.class, true, 13);
    }
}
