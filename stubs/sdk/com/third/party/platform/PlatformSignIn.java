package com.third.party.platform;

import android.content.Context;

/**
 * Stand-in for the platforms' sign-in service (Weibo, WeChat, QQ), which is not to be had here:
 * no one is ever signed in with a platform.
 */
public class PlatformSignIn {

    public static final String WEIBO = "weibo";
    public static final String WEIXIN = "weixin";
    public static final String QQ = "qq";

    /** Asks the platform to sign its user in; answers whether someone is signed in. */
    public static boolean signIn(Context context, String platform) {
        return false;
    }
}
