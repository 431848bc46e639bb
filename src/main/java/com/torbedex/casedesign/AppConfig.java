/*
 * Compile-time build constants: DEBUG_ENABLED feeds AppConstants.DEBUG_MODE, PACKAGE_NAME scopes
 * CrashHandler's source-location search, and DEFAULT_EMPTY is PreferenceManager.getString's
 * fallback.
 */
package com.torbedex.casedesign;

/**
 * 应用程序配置类
 */
public final class AppConfig {

    public static final boolean DEBUG_ENABLED = false;

    public static final String PACKAGE_NAME = "com.torbedex.casedesign";

    public static final String BUILD_TYPE = "release";

    public static final String CHANNEL_NAME = "yingyongbao";

    public static final int VERSION_CODE = 5;

    public static final String DEFAULT_EMPTY = "";
}
