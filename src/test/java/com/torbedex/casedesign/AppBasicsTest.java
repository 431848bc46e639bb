/*
 * Robolectric checks of app-wide basics: the crash handler's log file, exit broadcast and one-time
 * read, its text summarisers, preference defaults and the manifest version name. Each test works
 * on the Robolectric application context, so files and broadcasts land where the assertions look
 * for them.
 */
package com.torbedex.casedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.version.AppVersion;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppBasicsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void crashIsWrittenBroadcastAndReadOnce() {
        // The handler is called directly with a made-up thread, so no real crash or thread start
        // is needed.
        CrashHandler handler = new CrashHandler(context);
        Thread thread = new Thread("worker");
        handler.uncaughtException(thread, new IllegalStateException("boom"));

        // Exactly one file must exist under the cache's errorLog folder after a single uncaught
        // exception.
        File[] logs = new File(context.getCacheDir(), "errorLog").listFiles();
        assertEquals(1, logs.length);
        List<Intent> sent = Shadows.shadowOf((android.app.Application) context).getBroadcastIntents();
        assertEquals("global_exit_app", sent.get(0).getAction());

        // readCrashLog returns the text and deletes the file, so the second read below yields
        // null.
        String log = handler.readCrashLog();
        assertTrue(log.contains("java.lang.IllegalStateException: boom"));
        assertTrue(log.contains("threadId=" + thread.getId()));
        // The same 1.0 that versionNameComesFromTheManifest reads from the manifest.
        assertTrue(log.contains("currentVersion=1.0"));
        assertFalse(logs[0].exists());
        assertNull(handler.readCrashLog());
    }

    @Test
    public void crashTextIsSummarised() {
        // The simple class name before the colon is kept; text with no exception name falls back
        // to unknow.
        assertEquals("NullPointerException", CrashHandler.extractExceptionName("java.lang.NullPointerException: x"));
        assertEquals("OutOfMemoryError", CrashHandler.extractExceptionName("java.lang.OutOfMemoryError: Failed to allocate"));
        assertEquals("unknow", CrashHandler.extractExceptionName("something else"));
        // Only the com.torbedex.casedesign frame yields file:line; a trace whose only frame is in
        // java.util gives unknow.
        assertEquals("Foo.java:42", CrashHandler.extractSourceLocation(
                "java.lang.Error\n\tat java.util.X.y(X.java:1)\n\tat com.torbedex.casedesign.Foo.run(Foo.java:42)"));
        assertEquals("unknow", CrashHandler.extractSourceLocation("java.lang.Error\n\tat java.util.X.y(X.java:1)"));
    }

    @Test
    public void preferencesReadBackWithDefaults() {
        PreferenceManager prefs = PreferenceManager.getInstance();
        // Absent keys read as an empty string, zero and false rather than null.
        assertEquals("", prefs.getString(context, "absent"));
        assertEquals(0, prefs.getInt(context, "absent"));
        assertFalse(prefs.getBoolean(context, "absent"));
        prefs.putString(context, "name", "demo");
        prefs.putInt(context, "count", 3);
        prefs.putBoolean(context, PreferenceManager.KEY_GUIDE_USED, true);
        assertEquals("demo", prefs.getString(context, "name"));
        assertEquals(3, prefs.getInt(context, "count"));
        assertTrue(prefs.getBoolean(context, PreferenceManager.KEY_GUIDE_USED));
    }

    @Test
    public void versionNameComesFromTheManifest() {
        assertEquals("1.0", AppVersion.getVersionName(context));
    }
}
