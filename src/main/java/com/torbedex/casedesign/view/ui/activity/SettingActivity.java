/*
 * Settings screen whose rows and cancel button all go to one click listener built with this
 * activity. updateButtons shows view_1, view_4 and btnCancel only for a logged-in account, and it
 * runs on load and on every login or logout event. showWeixinDialog copies a prompt to the
 * clipboard and shows a dialog that only its buttons can close.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;
import com.torbedex.casedesign.R;
import manager.AccountManager;

public class SettingActivity extends BaseActivity {
	
	private View.OnClickListener clickListener = new SettingClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();
		loadData();
	}

	@Override
	protected void initViews() {

		((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.setting);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.view_1).setOnClickListener(clickListener);
        findViewById(R.id.view_2).setOnClickListener(clickListener);
        findViewById(R.id.view_4).setOnClickListener(clickListener);
        findViewById(R.id.view_5).setOnClickListener(clickListener);
        findViewById(R.id.view_6).setOnClickListener(clickListener);
        findViewById(R.id.view_7).setOnClickListener(clickListener);
        findViewById(R.id.view_8).setOnClickListener(clickListener);
        findViewById(R.id.view_9).setOnClickListener(clickListener);
        findViewById(R.id.view_10).setOnClickListener(clickListener);
        findViewById(R.id.btnCancel).setOnClickListener(clickListener);
	}

	@Override
	protected void loadData() {
	    updateButtons();
	}
	
	/**
	 * Login state is read on each call; when logged out, the three views use GONE, so they take no
	 * space in the layout.
	 */
	final void updateButtons() {
	    boolean isLoged = AccountManager.getInstance().isLoggedIn();
		findViewById(R.id.view_1).setVisibility(isLoged ? View.VISIBLE : View.GONE);
		findViewById(R.id.view_4).setVisibility(isLoged ? View.VISIBLE : View.GONE);
		findViewById(R.id.btnCancel).setVisibility(isLoged? View.VISIBLE: View.GONE);
	}
	
	final void showWeixinDialog() {
	    // Uses the older android.text ClipboardManager, which takes plain text through setText.
	    ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        myClipboard.setText(getResources().getString(R.string.prompt_setting_weixin));

	    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_setting_weixin, null);
        
        AlertDialog dialog = new AlertDialog.Builder(this)
        .setView(dialogView)
        .setPositiveButton(R.string.confirm , new SettingWeixinPositiveListener(this))
        .setNegativeButton(R.string.cancel, new SettingWeixinNegativeListener(this))
        .show();
        
        // Set after show(); with both flags false, neither the back key nor a tap outside
        // dismisses it, leaving only the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
	}
	
	@Override
    protected void onGlobalEvent(String key, Object obj) {
        // Putting the constant first keeps a null key from throwing here.
        if ("global_account_login".equals(key) ||
                "global_account_exit".equals(key)) {
            updateButtons();
        }
    }
}
