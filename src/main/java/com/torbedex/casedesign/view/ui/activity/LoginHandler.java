/*
 * Handles the reply to an account-and-password login from UserLoginActivity. On success it saves
 * the user through AccountManager, stores the credentials as a PlatformAccount, broadcasts
 * "global_account_login" and logs an analytics event. A failed body shows its ErrorSimple text,
 * and transport failures show a toast. After any code it clears activity.loginRequest and hides
 * the loading indicator.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import android.content.Intent;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IUserLoginRes;
import manager.AccountManager;
import com.torbedex.casedesign.view.account.PlatformAccount;
import com.torbedex.casedesign.view.account.PlatformAccountStore;
import com.loopj.android.http.GsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

class LoginHandler extends GsonHttpResponseHandler {

    final UserLoginActivity activity;

    /**
     * The account and password are kept from the request so the same credentials can be stored
     * once the server accepts them.
     */
    final String account;

    final String password;

    LoginHandler(UserLoginActivity activity, Class<?> cls, String account, String password) {
        super(cls);
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onActionMsg(String url, int code, Object result,
                            String errMessage) {
        IUserLoginRes res = (IUserLoginRes) result;
        handleResponse(url, code, res, errMessage);
    }

    public void handleResponse(String url, int code,
                               IUserLoginRes res, String errMessage) {
        switch (code) {
            case CODE_OK:
                if (res != null && res.isSuccess() && res.Value != null) {
                    // userType is set to 1 before saving, and the PlatformAccount below is built
                    // with the same value 1 as its first argument.
                    res.Value.userType = 1;
                    AccountManager.getInstance().saveUser(activity, res.Value);
                    PlatformAccountStore.save(activity,
                            new PlatformAccount(1, account, password));
                    // 广播登录事件
                    activity
                            .sendBroadcast(new Intent(
                                    "global_account_login"));
                    // 友盟统计
                    MobclickAgent.onEvent(activity.getApplicationContext(), "1400003");
                } else if (res != null) { // 登录失败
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
        // Cleared for every code, so LoginDialogDismissListener then finds no request left to
        // cancel.
        activity.loginRequest = null;
        activity.hideLoading();
    }
}
