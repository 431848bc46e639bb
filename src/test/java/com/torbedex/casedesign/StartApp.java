/*
 * Drives the app screen by screen from its launcher intent: each started Activity is built and
 * resumed with Robolectric, its visible texts are printed, and watch then runs the main looper
 * until the screen starts another Activity. That next intent feeds the loop, which ends once a
 * screen starts none within the watch window or there is no launcher intent. Toasts shown
 * meanwhile are printed, and at the end it reports whether the config reached ConfigManager.
 */
package com.torbedex.casedesign;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import api.ApiUrls;

import java.time.Duration;

import manager.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (not a test; surefire runs it only when named): opens the app from its
 * launcher and prints each screen it reaches, with its visible texts. It starts the stub server
 * in-process, unless -Dapi.base names a server to use.
 * <pre>
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** How long each screen is watched for the next one, in seconds of app time. */
    private static final int WATCH_SECONDS = 3;

    @Test
    public void start() throws Exception {
        // Without api.base the stub server is started, which also rewrites ApiUrls to its address;
        // otherwise ApiUrls is used as it stands.
        if (System.getProperty("api.base") == null) {
            TestServer.get();
            System.out.println("Stub server started at " + ApiUrls.BASE);
        } else {
            System.out.println("Server: " + ApiUrls.BASE);
        }
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            // The next screen's class comes from the intent's explicit component; a class that
            // isn't an Activity throws in asSubclass.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            print(activity);
            intent = watch(activity);
        }
        System.out.println(ConfigManager.getInstance().getConfig(app) != null ? "Config loaded from the server" : "Config not loaded");
    }

    /** Lets the screen run; answers the screen it opens, or null when it opens none. */
    private static Intent watch(Activity activity) throws InterruptedException {
        // Baseline count, so only toasts shown while this screen runs are printed.
        int toasts = ShadowToast.shownToastCount();
        // 300 steps of 10 ms looper time make the 3 seconds of WATCH_SECONDS; the real sleep gives
        // background threads, such as HTTP, time to answer.
        for (int i = 0; i < WATCH_SECONDS * 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            // Only the latest text is printed, even if several toasts appeared in one step.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            // getNextStartedActivity consumes the intent, so each started screen is returned once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        if (activity.getActionBar() != null && activity.getActionBar().isShowing()) {
            System.out.println("  (title bar) " + activity.getTitle());
        }
        printTexts(activity.findViewById(android.R.id.content));
    }

    private static void printTexts(View view) {
        // A hidden view skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // An empty EditText prints its hint in brackets; a filled one falls to the TextView
        // branch, since EditText is a TextView.
        if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
            System.out.println("  [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
