/*
 * Robolectric checks of the data layer against the in-process stub server: app start-up wiring and
 * exitApp sign-out, the async HTTP handler's result codes, and config parsing into
 * CurrencyManager. post sends a request through HttpManager's client and blocks in
 * TestServer.await until onActionMsg fills the three fields below.
 */
package com.torbedex.casedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import api.ApiUrls;

import com.loopj.android.http.GsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torbedex.casedesign.http.model.UserInfo;
import com.torbedex.casedesign.http.model.response.IConfigRes;

import java.util.List;

import manager.AccountManager;
import manager.ConfigManager;
import manager.CurrencyManager;
import manager.HttpManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Written by the response callback; 0 means no callback yet, since every expected code is
     * nonzero.
     */
    private int code;
    private Object model;
    private String message;

    @Before
    public void startServer() throws Exception {
        // Also points ApiUrls at the stub server, so URLs built below reach it.
        TestServer.get();
    }

    private void post(String url) throws InterruptedException {
        // Reset first so a leftover code from the previous post can't end the wait early.
        code = 0;
        HttpManager.getInstance().getClient().post(app, url, new RequestParams(), new GsonHttpResponseHandler(IConfigRes.class) {
            @Override
            public void onActionMsg(String u, int c, Object m, String msg) {
                code = c;
                model = m;
                message = msg;
            }
        });
        TestServer.await(() -> code != 0);
    }

    @Test
    public void startUpInstallsLoaderAndCrashHandlerAndExitSignsOut() {
        // Both already hold when the test starts, so the application's start-up must have
        // installed them.
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        UserInfo user = new UserInfo();
        user.UserId = "U1";
        AccountManager.getInstance().saveUser(app, user);
        AppInitializer.exitApp(app);
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // Reloading from storage still shows no user, so exitApp cleared the saved copy too, not
        // only memory.
        AccountManager.getInstance().load(app);
        assertFalse(AccountManager.getInstance().isLoggedIn());
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals("global_exit_app", sent.get(sent.size() - 1).getAction());

        // Without a context it signs out through the application, then kills the process.
        AccountManager.getInstance().saveUser(app, user);
        AppInitializer.exitApp(null);
        AccountManager.getInstance().load(app);
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void handlerReportsEachOutcomeWithItsCode() throws Exception {
        post(ApiUrls.CONFIG);
        // The config endpoint yields 9990 with a parsed model; an unknown path 9991 with the URL
        // in the message; an image URL 9992 with no model; a port with no listener 9993.
        assertEquals(9990, code);
        assertTrue(((IConfigRes) model).isSuccess());

        post(ApiUrls.BASE + "api/no-such-thing");
        assertEquals(9991, code);
        assertTrue(message.contains("api/no-such-thing"));

        post(ApiUrls.BASE + "img/case_a.png");
        assertEquals(9992, code);
        assertNull(model);

        post(TestServer.unreachable() + "api/config");
        assertEquals(9993, code);
    }

    @Test
    public void configFromServerFillsCurrencyManager() throws Exception {
        post(ApiUrls.CONFIG);
        // CurrencyManager answers from the saved config, so saveConfig must come before the
        // lookups.
        ConfigManager.getInstance().saveConfig(app, ((IConfigRes) model).Value);
        CurrencyManager currency = CurrencyManager.getInstance();
        assertEquals(9.9f, currency.getGoodsSku(app, "G1", "S11").Price, 0.001f);
        // An unknown SKU id gives null rather than throwing.
        assertNull(currency.getGoodsSku(app, "G1", "nope"));
        currency.selectCountry(app, "DE");
        assertEquals("€", currency.getCurrencySymbol(app));
        assertEquals("EUR", currency.getCurrency(app).CurrencyCodeId);
    }
}
