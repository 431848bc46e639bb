/*
 * Photo selection for the library photo grid, shared by the add button and by taps on a grid cell.
 * The selection lives in the ConfigManager singleton, so every screen reading it sees the same
 * choice. After each change the grid adapter and the count label are refreshed from it.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.PhotoInfo;

import manager.ConfigManager;
import util.ToastUtil;

/**
 * A tap on a photo's add button (its tag is the PhotoInfo) takes the photo into the selection or
 * out of it.
 */
class MateriaSubAddListener implements View.OnClickListener {

    final MateriaSubActivity activity;

    MateriaSubAddListener(MateriaSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        toggle(activity, (PhotoInfo) v.getTag());
    }

    /**
     * A chosen photo is taken out; another is added while fewer than 20 are chosen. The grid and
     * the count follow.
     */
    static void toggle(MateriaSubActivity activity, PhotoInfo photo) {
        ConfigManager config = ConfigManager.getInstance();
        if (config.isSelected(photo)) {
            config.removeSelected(photo);
        } else if (!config.addSelected(photo)) {
            ToastUtil.show(activity, activity.getString(R.string.prompt_materia_limit, ConfigManager.MAX_SELECTED));
            return;
        }
        activity.adapter.notifyDataSetChanged();
        activity.updateCountText();
    }
}
