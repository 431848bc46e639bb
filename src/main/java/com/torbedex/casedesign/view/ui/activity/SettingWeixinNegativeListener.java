/*
 * Negative-button handler for a dialog on the settings screen: a tap only closes the dialog and
 * does nothing else.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.DialogInterface;

class SettingWeixinNegativeListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    SettingWeixinNegativeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
