/*
 * Routes taps on the settings screen. The password row builds its dialog here, and the dialog's
 * confirm button hands the filled-in view to SettingPwdChangeListener.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.view.account.AccountNavigator;
import manager.AccountManager;

/**
 * The settings rows: back, the password change (signed in only), the WeChat prompt and sign-out.
 * The other rows have no action.
 */
class SettingClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.view_1:
                showPwdChangeDialog();
                break;
            case R.id.view_2:
                activity.showWeixinDialog();
                break;
            case R.id.btnCancel:
                // Signs out: the stored account and the session go, and every screen hears of it.
                AccountNavigator.clearAccount(activity);
                AccountManager.getInstance().clearSession();
                activity.sendBroadcast(new Intent("global_account_exit"));
                break;
            default:
                break;
        }
    }

    /**
     * The layout is inflated once and passed to the confirm listener, which reads both fields from
     * it; Cancel has no listener and only closes the dialog.
     */
    private void showPwdChangeDialog() {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_pwd_change, null);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.change_password)
                .setView(dialogView)
                .setPositiveButton(R.string.confirm, new SettingPwdChangeListener(activity, dialogView))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
