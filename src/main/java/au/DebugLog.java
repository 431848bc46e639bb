/*
 * Writes debug messages to the platform log, under a fixed tag or a given one, only while
 * debugEnabled is set.
 */
package au;

import android.util.Log;

public class DebugLog {

    private static final String TAG = "CaseDesign";

    /**
     * False until set, so nothing is logged by default.
     */
    public static boolean debugEnabled;

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }
}
