/*
 * Holds the one stub server shared by every test in the JVM and redirects ApiUrls to it, plus
 * helpers that run the Robolectric main looper until async callbacks arrive. get must run before
 * ApiUrls fields are read for a request, or they still name the old base.
 */
package com.torbedex.casedesign;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import api.ApiUrls;

import com.loopj.android.http.GsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torbedex.casedesign.http.model.BaseConfig;
import com.torbedex.casedesign.http.model.response.IConfigRes;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import manager.ConfigManager;
import manager.HttpManager;

import stubserver.StubServer;

/** The stub API server, started once on a free port, with ApiUrls pointed at it. */
public final class TestServer {

    private static StubServer server;

    public static synchronized StubServer get() throws Exception {
        if (server == null) {
            // Port 0 lets the operating system pick a free port.
            server = StubServer.start(0);
        }
        String old = ApiUrls.BASE;
        for (Field field : ApiUrls.class.getFields()) {
            String value = (String) field.get(null);
            if (Modifier.isStatic(field.getModifiers()) && value.startsWith(old)) {
                field.set(null, server.baseUrl() + value.substring(old.length()));
            }
        }
        return server;
    }

    /** An address on this machine where nothing listens: a request to it fails as with no network. */
    public static String unreachable() throws Exception {
        // The socket closes on return, leaving the port with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort() + "/";
        }
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // idle runs callbacks posted to the main thread; the sleep lets the client's
            // background threads progress between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Downloads the config from the server and stores it, as the splash screen does. */
    public static void loadConfig(Context context) throws Exception {
        // A one-slot array, since the anonymous callback can only capture effectively final
        // locals.
        BaseConfig[] config = { null };
        HttpManager.getInstance().getClient().post(context, ApiUrls.CONFIG, new RequestParams(),
                new GsonHttpResponseHandler(IConfigRes.class) {
                    @Override
                    public void onActionMsg(String url, int code, Object model, String message) {
                        config[0] = ((IConfigRes) model).Value;
                    }
                });
        await(() -> config[0] != null);
        ConfigManager.getInstance().saveConfig(context, config[0]);
    }
}
