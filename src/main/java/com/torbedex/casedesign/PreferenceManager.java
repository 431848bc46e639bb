/*
 * Typed read and write helpers over one private SharedPreferences file named from
 * AppConstants.PACKAGE_NAME. Every call opens the file through the Context passed in, so any
 * Context of the app works and the singleton itself holds no data; setters write with commit.
 */
package com.torbedex.casedesign;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences.Editor;

/**
 * 常用配置
 */
public class PreferenceManager {
	/** user_guide */
	public final static String KEY_GUIDE_USED = "guideUsed";

	public final static String KEY_INTERF_UPDATE_TIME = "interf_update_time";

	public final static String KEY_CLIENT_VERSION_CODE = "client_version_code";

	/**
	 * Resolves to "com.torbedex.casedesign.common". All getters and setters share this one private
	 * file.
	 */
	private static final String PREFS_NAME = AppConstants.PACKAGE_NAME + ".common";

	/**
	 * Created when the class loads, so getInstance returns this object; its null check acts only
	 * if the field is null.
	 */
	private static PreferenceManager instance = new PreferenceManager();

	public static PreferenceManager getInstance() {
		if (instance == null) {
			instance = new PreferenceManager();
		}
		return instance;
	}

	/**
	 * The getters without a default fall back to "", 0, 0L or false when the key is absent. The
	 * *WithDefault variants take the fallback from the caller.
	 */
	public String getString(Context context, String key) {
		return context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getString(key, AppConfig.DEFAULT_EMPTY);
	}

	public String getStringWithDefault(Context context, String key, String defaultValue) {
		return context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getString(key, defaultValue);
	}

	public int getInt(Context context, String key) {
		return context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getInt(key, 0);
	}

	public int getIntWithDefault(Context context, String key, int defaultVal) {
		return context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getInt(key, defaultVal);
	}

	public long getLong(Context context, String key) {
		return context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getLong(key, 0);
	}

	public long getLongWithDefault(Context context, String key, long defaultVal) {
		return context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getLong(key, defaultVal);
	}

	/**
	 * A key stored with another type, such as putInt then getBoolean, makes SharedPreferences
	 * throw ClassCastException instead of returning the default.
	 */
	public boolean getBoolean(Context context, String key) {
		return context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getBoolean(key, false);
	}

	public boolean getBooleanWithDefault(Context context, String key, boolean defaultVal) {
		return context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getBoolean(key, defaultVal);
	}

	public void putString(Context context, String key, String value) {
		Editor editor = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit blocks until the value is written; each setter opens its own editor, so setting
		// two keys costs two separate writes.
		editor.commit();
	}

	public void putInt(Context context, String key, int value) {
		Editor editor = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public void putLong(Context context, String key, long value) {
		Editor editor = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public void putBoolean(Context context, String key, boolean value) {
		Editor editor = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
}
