/*
 * Robolectric tests that drive the splash, sign-in, registration and settings screens against the
 * server from TestServer, then check what those screens leave in the managers, toasts, started
 * intents and broadcasts. Each test starts signed out. Server answers arrive asynchronously, so a
 * test waits with TestServer.await on a visible outcome before it asserts. The registration test
 * starts registration from the login screen for a result, hands that result back, then signs in
 * with the new account.
 */
package com.torbedex.casedesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.torbedex.casedesign.PreferenceManager;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.TestServer;
import com.torbedex.casedesign.http.model.UserInfo;

import java.time.Duration;
import java.util.List;

import manager.AccountManager;
import manager.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartAndAccountTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // AccountManager is reached through getInstance(), so a user saved by an earlier test
        // could otherwise still count as signed in.
        AccountManager.getInstance().clearSession();
    }

    /**
     * Builds a resumed login screen, fills both fields and clicks tvLogin. It does not wait, so
     * each caller awaits the outcome it expects: either the screen finishing or a toast.
     */
    private UserLoginActivity signIn(String account, String password) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.accountEdit.setText(account);
        login.passwordEdit.setText(password);
        login.findViewById(R.id.tvLogin).performClick();
        return login;
    }

    @Test
    public void firstStartStoresTheFlagFetchesTheConfigAndOpensHome() throws Exception {
        // Resets the stored config, so the await at the end can pass only once the splash has
        // fetched it again.
        ConfigManager.getInstance().reset();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by exactly DELAY_MILLIS so the splash's delayed step runs
        // before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.DELAY_MILLIS));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The default given here is true, so a result of false proves the extra was put as false
        // on this first start rather than left out.
        assertFalse(next.getBooleanExtra("isUsed", true));
        assertTrue(splash.isFinishing());
        assertTrue(PreferenceManager.getInstance().getBoolean(app, PreferenceManager.KEY_GUIDE_USED));
        TestServer.await(() -> ConfigManager.getInstance().getConfig(app) != null);
    }

    @Test
    public void signInSavesTheUserBroadcastsAndCloses() throws Exception {
        // The account demo with password demo123 is expected to exist on the server with UserId
        // 1001.
        UserLoginActivity login = signIn("demo", "demo123");
        // Finishing is the visible sign of a successful sign-in, so the test waits on it instead
        // of for a fixed time.
        TestServer.await(login::isFinishing);

        assertEquals("1001", AccountManager.getInstance().getUser().UserId);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, because the application's list may also hold
        // broadcasts sent earlier.
        assertEquals("global_account_login", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        UserLoginActivity login = signIn("demo", "wrong");
        // The expected text is the failure message that AccountApi.login returns for an unknown
        // account or a wrong password, shown unchanged.
        TestServer.await(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertFalse(login.isLoadingShown());
        assertNull(login.loginRequest);
    }

    @Test
    public void anEmptyFieldSendsNothing() {
        // With an empty password the assertions run at once, without awaiting: nothing is sent and
        // the prompt toast is already shown.
        UserLoginActivity login = signIn("demo", "");

        assertNull(login.loginRequest);
        assertFalse(login.isLoadingShown());
        assertEquals(app.getString(R.string.prompt_enter_account_password), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signOutHidesTheSignedInRows() {
        // An empty UserInfo is enough for SettingActivity to show the signed-in rows, which the
        // view_1 check confirms before sign-out.
        AccountManager.getInstance().saveUser(app, new UserInfo());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.view_1).getVisibility());

        setting.findViewById(R.id.btnCancel).performClick();
        // Runs any work the click posted to the main looper before the visibilities are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertEquals(View.GONE, setting.findViewById(R.id.view_1).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.view_4).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.btnCancel).getVisibility());
    }

    @Test
    public void aNewAccountCanSignIn() throws Exception {
        // nanoTime gives a fresh account name each run, since AccountApi.registerAccount rejects
        // an Account that already exists.
        String account = "user" + System.nanoTime();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        // The captured intent is used both to build the registration screen and to deliver its
        // result back, so the request code matches the one the login screen sent.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;

        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class, request).setup().get();
        register.accountEdit.setText(account);
        register.passwordEdit.setText("secret");
        register.findViewById(R.id.tvRegister).performClick();
        TestServer.await(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        // Handing the registration result to the login screen fills accountEdit with the new
        // account, so only the password still has to be typed.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals(account, login.accountEdit.getText().toString());
        login.passwordEdit.setText("secret");
        login.findViewById(R.id.tvLogin).performClick();
        TestServer.await(login::isFinishing);
        assertEquals(account, AccountManager.getInstance().getUser().UserName);
        // The token comes from the login answer, which AccountApi builds around a newly opened
        // session.
        assertNotNull(AccountManager.getInstance().getUser().Token);
    }
}
