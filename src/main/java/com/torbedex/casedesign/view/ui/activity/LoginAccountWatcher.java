/*
 * Shows UserLoginActivity's clear-account view while the watched field holds any text and hides it
 * when the field is empty. Only afterTextChanged acts; the other two callbacks do nothing.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginAccountWatcher implements TextWatcher {

    final UserLoginActivity activity;

    LoginAccountWatcher(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        activity.clearAccountView.setVisibility((s.length() > 0) ? View.VISIBLE : View.GONE);
    }

}
