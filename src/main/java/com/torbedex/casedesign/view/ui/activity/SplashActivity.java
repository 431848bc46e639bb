/*
 * Launcher screen that shows its layout for DELAY_MILLIS before SplashNavigateTask runs. The guide
 * flag is read from preferences up front and handed to the task. prepareHome loads the saved
 * account, then posts the config request. enterHome opens HomeActivity and finishes this screen,
 * so back from home does not return here.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import api.ApiUrls;
import base.BaseActivity;
import com.loopj.android.http.RequestParams;
import com.torbedex.casedesign.PreferenceManager;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IConfigRes;
import manager.AccountManager;
import manager.HttpManager;

/**
 * The launcher screen: shown for a moment, then SplashNavigateTask loads the saved account and the
 * config and opens HomeActivity.
 */
public class SplashActivity extends BaseActivity {

    static final long DELAY_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initViews();
        loadData();
    }

    @Override
    protected void loadData() {
        boolean guideUsed = PreferenceManager.getInstance().getBoolean(this, PreferenceManager.KEY_GUIDE_USED);
        // Posting through a main-looper Handler runs the task on the UI thread 1500 ms later,
        // where starting activities is allowed.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashNavigateTask(this, guideUsed), DELAY_MILLIS);
    }

    /** The account saved by an earlier sign-in. */
    void initData() {
        AccountManager.getInstance().load(this);
    }

    /** Fetches the config; it is stored when it arrives, after this screen may have closed. */
    void initConfig() {
        HttpManager.getInstance().getClient().post(this, ApiUrls.CONFIG, new RequestParams(),
                new SplashConfigHandler(getApplicationContext(), IConfigRes.class));
    }

    /**
     * The account is loaded before the config request is sent.
     */
    void prepareHome() {
        initData();
        initConfig();
    }

    void enterHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // This screen always sets isUsed to true.
        intent.putExtra("isUsed", true);
        startActivity(intent);
        finish();
    }
}
