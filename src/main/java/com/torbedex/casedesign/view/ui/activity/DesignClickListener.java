/*
 * Routes the designer's taps by view id. Back finishes the activity, save and the library go
 * through the activity, and shuffle asks the board to animate its slots out. Any other id is taken
 * as a style tab, so every view given this listener that is not one of the named buttons must
 * carry an Integer in that tag.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;

import com.torbedex.casedesign.R;

/**
 * The designer's buttons: back, save, shuffle, the material library and the style pages (each
 * page's tab holds its index in the R.id.view_1 tag).
 */
class DesignClickListener implements View.OnClickListener {

    final DesignActivity activity;

    DesignClickListener(DesignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.finish();
                break;
            case R.id.tvSave:
                activity.save();
                break;
            case R.id.tvShuffle:
                activity.board.animateSlotsOut();
                break;
            case R.id.tvAddPhoto:
                activity.choosePhoto();
                break;
            default:
                activity.showStyle((Integer) v.getTag(R.id.view_1));
                break;
        }
    }
}
