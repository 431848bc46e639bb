/*
 * Positive-button handler for a dialog on the settings screen. The dialog is closed before the app
 * launch is tried, so it goes away even when nothing can be launched.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens WeChat, where the copied name can be pasted, when it is installed.
 */
class SettingWeixinPositiveListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    SettingWeixinPositiveListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // getLaunchIntentForPackage returns null when that package is not installed or has no
        // launcher activity. In that case the tap only closes the dialog.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
