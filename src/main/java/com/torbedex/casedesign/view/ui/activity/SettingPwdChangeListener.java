/*
 * Confirm button of the password-change dialog. It reads the old and new password from the dialog
 * view, posts them with AccountManager's HTTP client, and shows loading until PwdChangeHandler
 * hides it.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import api.ApiUrls;
import com.loopj.android.http.RequestParams;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IUserPwdChangeRes;
import manager.AccountManager;
import util.ToastUtil;

/**
 * Sends the password change of the signed-in user; both fields must be filled.
 */
class SettingPwdChangeListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    final View dialogView;

    SettingPwdChangeListener(SettingActivity activity, View dialogView) {
        this.activity = activity;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String oldPassword = ((EditText) dialogView.findViewById(R.id.etOldPassword)).getText().toString();
        String newPassword = ((EditText) dialogView.findViewById(R.id.etNewPassword)).getText().toString();
        // Only empty fields are refused; text made of spaces is sent as typed. The dialog has
        // already closed by the time the toast shows.
        if (oldPassword.isEmpty() || newPassword.isEmpty()) {
            ToastUtil.show(activity, R.string.prompt_enter_passwords);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("OldPassword", oldPassword);
        params.put("NewPassword", newPassword);
        // The post runs asynchronously with the activity as context, so the loading indicator is
        // shown right after it starts.
        AccountManager.getInstance().getHttpClient().post(activity, ApiUrls.USER_PWD_CHANGE, params,
                new PwdChangeHandler(activity, IUserPwdChangeRes.class));
        activity.showLoading(R.string.please_wait, false);
    }
}
