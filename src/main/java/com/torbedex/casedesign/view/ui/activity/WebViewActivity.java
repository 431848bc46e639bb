/*
 * Loads the page named by the TargetUrl extra into a WebView made in code, and keeps the Action
 * extra until the user backs out.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseActivity;

/**
 * Shows the page at TargetUrl. For Action 51 (the web payment) leaving answers 999, so the order
 * screen asks the server whether the order is paid.
 */
public class WebViewActivity extends BaseActivity {

    int action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = getIntent().getIntExtra("Action", 0);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("TargetUrl"));
    }

    @Override
    public void onBackPressed() {
        if (action == 51) {
            // Must come before super.onBackPressed, which finishes the activity; other actions
            // leave the result at its default.
            setResult(999);
        }
        super.onBackPressed();
    }
}
