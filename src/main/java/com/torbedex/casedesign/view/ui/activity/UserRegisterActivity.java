/*
 * Registers an account with a password. The activity is its own click listener: back leaves the
 * screen, and the register button hides the keyboard before calling register. register rejects
 * empty fields with a toast, and otherwise posts account and password with RegisterHandler taking
 * the reply.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import api.ApiUrls;
import base.BaseActivity;
import com.loopj.android.http.RequestParams;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IUserRegisterRes;
import manager.HttpManager;
import util.ToastUtil;

/**
 * Registers an account with a password. Opened by the sign-in screen for request 2; the new
 * account goes back to it.
 */
public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {

    EditText accountEdit, passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        initViews();
        loadData();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.register);
        accountEdit = (EditText) findViewById(R.id.etAccount);
        passwordEdit = (EditText) findViewById(R.id.etPassword);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(this);
        findViewById(R.id.tvRegister).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                onBackPressed();
                break;
            case R.id.tvRegister:
                // The keyboard is hidden before the fields are checked, even when they turn out to
                // be empty.
                hideInputMethodManager(accountEdit);
                register();
                break;
            default:
                break;
        }
    }

    void register() {
        String account = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Only empty strings are rejected, so whitespace-only input is sent as it is.
        if (account.isEmpty() || password.isEmpty()) {
            ToastUtil.show(this, R.string.prompt_enter_account_password);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("Account", account);
        params.put("Password", password);
        // RegisterHandler also receives the entered account. The request goes through
        // HttpManager's client, and no handle is kept, so repeated taps send repeated requests.
        HttpManager.getInstance().getClient().post(this, ApiUrls.USER_REGISTER, params, new RegisterHandler(this, IUserRegisterRes.class, account));
        // The loading dialog opens after the post has been handed to the client.
        showLoading(R.string.please_wait, false);
    }
}
