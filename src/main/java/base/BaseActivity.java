/*
 * Base class for screens. It registers for the app's global broadcasts in onCreate and unregisters
 * in onDestroy, so subclasses that override these must call super. A global_exit_app broadcast
 * finishes the screen, and the other events reach onGlobalEvent with the intent's extras. One
 * loading dialog is created on first use and reused; while it shows, canProceed reports false so a
 * second request is not started. Navigation helpers wrap startActivity and startActivityForResult.
 */
package base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torbedex.casedesign.view.ui.activity.UserLoginActivity;
import com.torbedex.casedesign.view.widget.LoadingDialog;

import manager.AccountManager;

/**
 * Base of every screen: the initViews/loadData hooks, one loading dialog, navigation helpers and
 * the app's global broadcasts, handed to onGlobalEvent while the screen lives.
 */
public class BaseActivity extends Activity {

    /**
     * Every action the receiver listens for; all are added to one filter in onCreate.
     */
    private static final String[] GLOBAL_EVENTS = { "global_account_login", "global_account_exit",
            "share_weixin_success", "global_exit_app" };

    private LoadingDialog loadingDialog;

    private final BroadcastReceiver globalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("global_exit_app".equals(intent.getAction())) {
                finish();
            } else {
                onGlobalEvent(intent.getAction(), intent.getExtras());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        for (String event : GLOBAL_EVENTS) {
            filter.addAction(event);
        }
        // Not exported, so broadcasts from other apps do not reach it.
        registerReceiver(globalReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the screen goes, so the dialog's window does not outlive the activity.
        hideLoading();
        // Pairs with the registration in onCreate; without it, the receiver would stay registered
        // after the screen is destroyed.
        unregisterReceiver(globalReceiver);
        super.onDestroy();
    }

    /**
     * Empty hooks that BaseActivity never calls itself; each subclass calls them where it needs
     * them.
     */
    protected void initViews() {
    }

    protected void loadData() {
    }

    /**
     * param is the broadcast's extras Bundle, which may be null.
     */
    protected void onGlobalEvent(String event, Object param) {
    }

    public void showLoading(int messageId, boolean cancelable) {
        if (loadingDialog == null) {
            // Created once and reused; later calls only change its message and whether it can be
            // cancelled.
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(getString(messageId));
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isLoadingShown() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /** A tap may start a request only while none is running. */
    public boolean canProceed() {
        return !isLoadingShown();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Passes no extras; it starts for a result only when forResult is set.
     */
    public void openActivityForResult(Class<?> cls, boolean forResult, int requestCode) {
        openActivityWithBundle(cls, null, forResult, requestCode);
    }

    /**
     * The byte code is widened to int, so only codes from -128 to 127 can be given.
     */
    public void openActivityForRequest(Class<?> cls, byte requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * The bundle's extras, if any, are copied onto the intent; requestCode is ignored when
     * forResult is false.
     */
    public void openActivityWithBundle(Class<?> cls, Bundle bundle, boolean forResult, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (forResult) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    public void hideInputMethodManager(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the given view to close the soft keyboard of that view's
        // window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** True when signed in; else the sign-in screen opens. */
    public boolean checkLogin() {
        if (AccountManager.getInstance().isLoggedIn()) {
            return true;
        }
        openActivity(UserLoginActivity.class);
        return false;
    }

    /** Called when the loading dialog shown by showLoading is dismissed. */
    public void setLoadingDismissListener(DialogInterface.OnDismissListener listener) {
        // Before the first showLoading there is no dialog and the listener is dropped, so this
        // must follow showLoading.
        if (loadingDialog != null) {
            loadingDialog.setOnDismissListener(listener);
        }
    }
}
