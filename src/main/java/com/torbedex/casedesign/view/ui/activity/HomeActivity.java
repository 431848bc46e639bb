package com.torbedex.casedesign.view.ui.activity;

import android.os.Bundle;

import base.BaseActivity;
import com.torbedex.casedesign.R;

/**
 * The screen the app starts on and returns to.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initViews();
        loadData();
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tvUserProfile).setOnClickListener(v -> {
            if (checkLogin()) {
                openActivity(UserProfileActivity.class);
            }
        });
    }
}
