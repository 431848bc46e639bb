/*
 * Handles the reply to a registration, carrying the submitted account so it can be handed back.
 * Loading is hidden first. A success toasts the registered user name, returns RESULT_OK with the
 * account in the "account" extra and closes the screen; a refusal or an error only shows a toast
 * and keeps the form open.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.Intent;

import com.loopj.android.http.GsonHttpResponseHandler;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IUserRegisterRes;
import util.ToastUtil;

/**
 * Handles the registration reply: on success the new account goes back to the sign-in screen.
 */
class RegisterHandler extends GsonHttpResponseHandler {

    final UserRegisterActivity activity;

    /**
     * The account as typed when the form was submitted; this, not the server's UserName, is what
     * goes back to the caller.
     */
    final String account;

    RegisterHandler(UserRegisterActivity activity, Class<?> cls, String account) {
        super(cls);
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onActionMsg(String url, int code, Object result, String errMessage) {
        IUserRegisterRes res = (IUserRegisterRes) result;
        activity.hideLoading();
        switch (code) {
            case CODE_OK:
                if (res.isSuccess() && res.Value != null) {
                    ToastUtil.show(activity, activity.getString(R.string.format_registered, res.Value.UserName));
                    activity.setResult(UserRegisterActivity.RESULT_OK, new Intent().putExtra("account", account));
                    activity.finish();
                } else {
                    ToastUtil.show(activity, res.ErrorSimple);
                }
                break;
            case CODE_SERVER_ERROR:
                ToastUtil.show(activity, errMessage);
                break;
            case CODE_NO_CONNECTION:
                ToastUtil.show(activity, R.string.network_connect_faild);
                break;
            default:
                break;
        }
    }
}
