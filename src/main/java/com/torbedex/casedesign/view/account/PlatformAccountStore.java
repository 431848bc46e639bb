/*
 * Writes the last sign-in as one JSON string under a single key. AccountNavigator clears the same
 * file.
 */
package com.torbedex.casedesign.view.account;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Keeps the credentials of the last sign-in.
 */
public class PlatformAccountStore {

    static final String PREFS_NAME = "platform_account";
    static final String KEY_ACCOUNT = "account";

    public static void save(Context context, PlatformAccount account) {
        // A new save replaces the previous one; the object is written whole, password included.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_ACCOUNT, new Gson().toJson(account)).apply();
    }
}
