/*
 * Top-bar buttons of the library photo screen: back goes through the activity's normal back
 * handling, Done ends the screen with a result code, and any other id is ignored.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;

import com.torbedex.casedesign.R;

class MateriaSubClickListener implements View.OnClickListener {

    final MateriaSubActivity activity;

    MateriaSubClickListener(MateriaSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:// 返回
                activity.onBackPressed();
                break;
            case R.id.tvAdd:// 完成
                // Result 999 makes the library screen finish the choice as if its own Done was tapped.
                activity.setResult(999);
                activity.finish();
                break;
            default:
                break;
        }
    }

}
