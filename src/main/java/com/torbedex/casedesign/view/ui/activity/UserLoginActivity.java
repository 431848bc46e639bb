/*
 * Signs a user in with account and password, or through the three platform buttons. One
 * LoginClickListener serves every button and both clear views, and each text field has its own
 * watcher. login checks both fields, posts them and keeps the handle in loginRequest. The screen
 * finishes on the global_account_login event. After a registration, the new account name is
 * written into the account field.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import api.ApiUrls;
import base.BaseActivity;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IUserLoginRes;
import manager.AccountManager;
import util.ToastUtil;

/**
 * Sign-in with account and password, or through a platform. The screen closes once a sign-in is
 * broadcast.
 */
public class UserLoginActivity extends BaseActivity {

    EditText accountEdit, passwordEdit;

    View clearAccountView, clearPasswordView;

    /** The login in flight, cancelled when the loading dialog is dismissed. */
    RequestHandle loginRequest;

    private View.OnClickListener clickListener = new LoginClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        initViews();
        loadData();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.login);
        accountEdit = (EditText) findViewById(R.id.etAccount);
        passwordEdit = (EditText) findViewById(R.id.etPassword);
        // The views with ids view_1 and view_2 are kept as the clear views for the account and
        // password fields.
        clearAccountView = findViewById(R.id.view_1);
        clearPasswordView = findViewById(R.id.view_2);
        accountEdit.addTextChangedListener(new LoginAccountWatcher(this));
        passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        clearAccountView.setOnClickListener(clickListener);
        clearPasswordView.setOnClickListener(clickListener);
        findViewById(R.id.tvLogin).setOnClickListener(clickListener);
        findViewById(R.id.tvRegister).setOnClickListener(clickListener);
        findViewById(R.id.tvForgetPass).setOnClickListener(clickListener);
        findViewById(R.id.tv_weibo).setOnClickListener(clickListener);
        findViewById(R.id.tv_weixin).setOnClickListener(clickListener);
        findViewById(R.id.tv_qq).setOnClickListener(clickListener);
    }

    /** Both fields must be filled; LoginHandler takes the answer. */
    void login() {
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
        // LoginHandler also receives the account and password, so the reply is handled with the
        // values that were sent, not the fields' current text.
        loginRequest = AccountManager.getInstance().getHttpClient().post(this, ApiUrls.LOGIN, params,
                new LoginHandler(this, IUserLoginRes.class, account, password));
        // The dialog is shown only after the post returns, so loginRequest is already set by the
        // time its dismiss listener can fire.
        showLoading(R.string.please_wait, true);
        setLoadingDismissListener(new LoginDialogDismissListener(this));
    }

    /** A new registration (request 2) hands back its account. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply without the "account" extra sets the field to empty text.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            accountEdit.setText(data.getStringExtra("account"));
        }
    }

    @Override
    protected void onGlobalEvent(String key, Object obj) {
        // Calling equals on the literal means a null key is just ignored.
        if ("global_account_login".equals(key)) {
            finish();
        }
    }
}
