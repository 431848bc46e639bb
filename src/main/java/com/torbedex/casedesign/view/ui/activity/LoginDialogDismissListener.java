/*
 * When its dialog is dismissed, this cancels any pending login request and clears
 * activity.loginRequest, so closing the dialog abandons the login in progress.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.DialogInterface;

class LoginDialogDismissListener implements DialogInterface.OnDismissListener {

    final UserLoginActivity activity;

    LoginDialogDismissListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.loginRequest != null) {
            activity.loginRequest.cancel(true);
            activity.loginRequest = null;
        }
    }
}
