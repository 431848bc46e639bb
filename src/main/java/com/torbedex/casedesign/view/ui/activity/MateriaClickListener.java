/*
 * Handles the material library's back and done buttons.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.app.Activity;
import android.view.View;

import com.torbedex.casedesign.R;

class MateriaClickListener implements View.OnClickListener {

    final MateriaActivity activity;

    MateriaClickListener(MateriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:// 返回
                // Back goes through onBackPressed, so RESULT_OK is never set on this path.
                activity.onBackPressed();
                break;
            case R.id.tvAdd:// 完成
                // The chosen photos stay in ConfigManager, where the screen that opened the
                // library reads them on RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            default:
                break;
        }
    }

}
