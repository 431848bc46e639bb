/*
 * Signs the device out locally by wiping two preference files: the one AccountManager reads and
 * the one PlatformAccountStore writes.
 */
package com.torbedex.casedesign.view.account;

import android.content.Context;

import com.torbedex.casedesign.AppContext;

import manager.AccountManager;

/**
 * Removes the stored account: the saved user and the last sign-in's credentials.
 */
public class AccountNavigator {

    /** Without a context, clears through the application. */
    public static void clearAccount(Context context) {
        if (context == null) {
            context = AppContext.getApplication();
        }
        // clear empties every key in each file, not only known ones; apply returns before the
        // change reaches disk.
        context.getSharedPreferences(AccountManager.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences(PlatformAccountStore.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
