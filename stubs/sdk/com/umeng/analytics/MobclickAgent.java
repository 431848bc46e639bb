package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK, which is not to be had here: it only logs the events the
 * app reports.
 */
public class MobclickAgent {

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onEvent(Context context, String eventId) {
        if (debugMode) {
            Log.d("MobclickAgent", "event " + eventId);
        }
    }

    /**
     * This does nothing here, whereas the Umeng SDK saves its pending statistics at this point
     * before the process ends.
     */
    public static void onKillProcess(Context context) {
    }
}
