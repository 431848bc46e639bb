/*
 * Start screen with three entries: design, mall and the user profile. onCreate sets the layout,
 * then initViews attaches this activity as the single click listener, then loadData runs.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.os.Bundle;
import android.view.View;

import base.BaseActivity;
import com.torbedex.casedesign.R;

/**
 * The screen the app starts on and returns to.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since findViewById looks only inside it.
        setContentView(R.layout.activity_home);
        initViews();
        loadData();
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tvDesign).setOnClickListener(this);
        findViewById(R.id.tvMall).setOnClickListener(this);
        findViewById(R.id.tvUserProfile).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDesign:
                openActivity(DesignActivity.class);
                break;
            case R.id.tvMall:
                openActivity(MallActivity.class);
                break;
            case R.id.tvUserProfile:
                // The profile opens only when checkLogin returns true; design and mall open
                // without a login.
                if (checkLogin()) {
                    openActivity(UserProfileActivity.class);
                }
                break;
            default:
                break;
        }
    }
}
