/*
 * Share panel where each button sends the app name, the share message and an optional image
 * through a ShareHelper, and the close button finishes. loadData builds the helper and reads the
 * image path from the share_image_path extra, so it must run before any click. A QQ share result
 * sets result 999 and closes the panel.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import base.BaseActivity;
import com.torbedex.casedesign.R;
import share.ShareHelper;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Link passed to the shareToWeixin and shareToQQ calls.
	 */
	private static final String SHARE_URL = "http://www.share.example";

	private ShareHelper shareManager;

	private String shareMsg, appName, imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		initViews();
		loadData();
	}

	@Override
	protected void initViews() {
		findViewById(R.id.tv_weibo).setOnClickListener(this);
		findViewById(R.id.tv_weixin).setOnClickListener(this);
		findViewById(R.id.tv_pengyouquan).setOnClickListener(this);
		findViewById(R.id.tv_qq).setOnClickListener(this);
		findViewById(R.id.tv_duanxin).setOnClickListener(this);
		findViewById(R.id.tv_youxiang).setOnClickListener(this);
		findViewById(R.id.iv_close_share).setOnClickListener(this);
	}

	@Override
	protected void loadData() {

		// 初始化工具
		shareManager = new ShareHelper(this);

		appName = getString(R.string.app_name);

		shareMsg = getString(R.string.share_msg);

		// Null when the starting intent carries no such extra.
		imagePath = getIntent().getStringExtra("share_image_path");
	}

	@Override
	protected void onGlobalEvent(String key, Object obj) {
		// A successful WeChat share event closes the panel.
		if (key.equals("share_weixin_success")) {
			onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 微博
		case R.id.tv_weibo:
			shareManager.shareToWeibo(shareMsg, imagePath);
			break;

		// 微信平台分享
		case R.id.tv_weixin:
			// The first argument is 0 here and 1 for the next button; that is the only difference
			// between the two calls.
			shareManager.shareToWeixin(0, appName, shareMsg, imagePath, SHARE_URL);
			break;

		// 朋友圈
		case R.id.tv_pengyouquan:
			shareManager.shareToWeixin(1, appName, shareMsg, imagePath, SHARE_URL);
			break;

		// qq分享
		case R.id.tv_qq:
			shareManager.shareToQQ(appName, shareMsg, imagePath, SHARE_URL);
			break;
			
		// 短信分享：
		case R.id.tv_duanxin:
			shareManager.shareBySms(this, shareMsg, imagePath);
			break;

		// 邮箱
		case R.id.tv_youxiang:
			shareManager.shareByEmail(this, appName, shareMsg);
			break;
			
		case R.id.iv_close_share:
			finish();
			break;
			
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    
	    // The helper still receives the result below even after onBackPressed starts closing the
	    // activity, since that call is not skipped.
	    if (requestCode == ShareHelper.REQUEST_QQ_SHARE) {
            setResult(999);
            onBackPressed();
	    }
	    
        shareManager.onActivityResult(requestCode, resultCode, data);
    }
}
