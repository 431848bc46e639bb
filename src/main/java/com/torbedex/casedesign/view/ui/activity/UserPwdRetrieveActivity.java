/*
 * Asks the server to retrieve the password for an entered account. The activity is its own click
 * listener: back leaves the screen, and submit hides the keyboard before calling retrieve.
 * retrieve rejects an empty account with a toast, and otherwise posts the account with
 * PwdRetrieveHandler taking the reply.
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
import com.torbedex.casedesign.http.model.response.IUserPwdRetrieveRes;
import manager.HttpManager;
import util.ToastUtil;

/**
 * Retrieves the password of an account; the server's answer is shown on the screen.
 */
public class UserPwdRetrieveActivity extends BaseActivity implements View.OnClickListener {

    EditText accountEdit;

    TextView answerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pwd_retrieve);
        initViews();
        loadData();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.pwd_retrieve);
        accountEdit = (EditText) findViewById(R.id.etAccount);
        answerView = (TextView) findViewById(R.id.tvAnswer);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(this);
        findViewById(R.id.tvSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                onBackPressed();
                break;
            case R.id.tvSubmit:
                // The keyboard is hidden before the request, even when retrieve then rejects an
                // empty field.
                hideInputMethodManager(accountEdit);
                retrieve();
                break;
            default:
                break;
        }
    }

    void retrieve() {
        String account = accountEdit.getText().toString();
        // Only an empty string is rejected, so whitespace-only input is sent as it is.
        if (account.isEmpty()) {
            ToastUtil.show(this, R.string.prompt_enter_account);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("Account", account);
        // This request goes through HttpManager's client, not AccountManager's, and no handle is
        // kept. A second tap therefore sends another request.
        HttpManager.getInstance().getClient().post(this, ApiUrls.USER_PWD_RETRIEVE, params,
                new PwdRetrieveHandler(this, IUserPwdRetrieveRes.class));
        // The loading dialog opens after the post has been handed to the client.
        showLoading(R.string.please_wait, false);
    }
}
