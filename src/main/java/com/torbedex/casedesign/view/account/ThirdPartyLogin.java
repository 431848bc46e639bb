/*
 * Starts sign-in through one of three platforms using a single shared instance. Each public method
 * names its platform and goes through login. Only a false answer from PlatformSignIn.signIn is
 * handled here: it becomes a "not signed in" toast on the login screen.
 */
package com.torbedex.casedesign.view.account;

import com.third.party.platform.PlatformSignIn;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.view.ui.activity.UserLoginActivity;

import util.ToastUtil;

/**
 * Sign-in through a platform's own sign-in service. The user is told when the platform answers
 * that no one is signed in.
 */
public class ThirdPartyLogin {

    /**
     * Created eagerly and holding no state, so every screen shares the same object.
     */
    private static final ThirdPartyLogin instance = new ThirdPartyLogin();

    public static ThirdPartyLogin getInstance() {
        return instance;
    }

    public void loginWeibo(UserLoginActivity activity) {
        login(activity, PlatformSignIn.WEIBO);
    }

    public void loginWeixin(UserLoginActivity activity) {
        login(activity, PlatformSignIn.WEIXIN);
    }

    public void loginQQ(UserLoginActivity activity) {
        login(activity, PlatformSignIn.QQ);
    }

    private void login(UserLoginActivity activity, String platform) {
        // A true result shows nothing here.
        if (!PlatformSignIn.signIn(activity, platform)) {
            ToastUtil.show(activity, R.string.prompt_not_signed_in);
        }
    }
}
