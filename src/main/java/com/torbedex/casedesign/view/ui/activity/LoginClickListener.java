/*
 * Routes clicks on UserLoginActivity's views by view id. It handles going back, clearing the
 * account or password field, and opening the password-retrieval or registration screen. It also
 * submits the login and starts Weibo, WeChat or QQ sign-in through ThirdPartyLogin. Ids not listed
 * are ignored.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.view.account.ThirdPartyLogin;
import com.umeng.analytics.MobclickAgent;

class LoginClickListener implements View.OnClickListener {

    final UserLoginActivity activity;

    LoginClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:// 返回
                // Of all these clicks, only back logs an analytics event.
                activity.onBackPressed();
                MobclickAgent.onEvent(activity.getApplicationContext(), "1400001");
                break;
            case R.id.view_1:
                activity.accountEdit.setText("");
                break;
            case R.id.view_2:
                activity.passwordEdit.setText("");
                break;
            case R.id.tvForgetPass:// 忘记密码
                activity.openActivity(UserPwdRetrieveActivity.class);
                break;
            case R.id.tvLogin:// 登陆
                // The soft keyboard is hidden through the account field before login() starts the
                // request.
                activity.hideInputMethodManager(activity.accountEdit);
                activity.login();
                break;
            case R.id.tvRegister:// 注册
                // Registration opens for a result, with request code 2 passed as a byte.
                activity.openActivityForRequest(UserRegisterActivity.class,
                        (byte) 2);
                break;
            case R.id.tv_weibo: // 微博
                ThirdPartyLogin.getInstance().loginWeibo(activity);
                break;
            case R.id.tv_weixin: // 微信
                ThirdPartyLogin.getInstance().loginWeixin(activity);
                break;
            case R.id.tv_qq:// QQ
                ThirdPartyLogin.getInstance().loginQQ(activity);
                break;
            default:
                break;
        }
    }

}
