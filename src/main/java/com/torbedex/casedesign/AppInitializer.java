/*
 * Configures process-wide services once from MyApplication.onCreate and offers exitApp to tear
 * session state down. initialize first stores the manifest's debuggable flag in
 * DebugLog.debugEnabled, which StrictMode, image-loader logging and analytics debug mode then
 * read, so it must be set before them. The crash handler is installed after StrictMode and the
 * image loader, so exceptions thrown while setting those up do not reach it.
 */
package com.torbedex.casedesign;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import au.DebugLog;

import manager.AccountManager;
import manager.ConfigManager;
import manager.CurrencyManager;

import com.torbedex.casedesign.view.account.AccountNavigator;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

public class AppInitializer {

    public static void initialize(Context context) {
        // Non-zero only when the FLAG_DEBUGGABLE bit is set, as in debug builds; in a release
        // build every debug-only step below is skipped.
        DebugLog.debugEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        initStrictMode(context);
        initImageLoader(context);
        initCrashHandler(context);
        initAnalytics(context);
        initReserved(context);
    }

    public static void initStrictMode(Context context) {
        if (DebugLog.debugEnabled) {
            try {
                final Class strictModeClass = Class.forName("android.os.StrictMode");
                final Method enableMethod = strictModeClass.getMethod("enableDefaults");
                enableMethod.invoke(null);
            } catch (Exception e) {
                DebugLog.log("StrictMode", "... not supported. Skipping...");
            }
        }
    }

    public static void initCrashHandler(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
    }

    public static void initImageLoader(Context context) {
        // Decode threads run at priority 3 (NORM_PRIORITY 5 minus 2), the disk cache holds 150 MiB
        // (157,286,400 bytes) under MD5-hashed file names, and LIFO order serves the newest
        // request first.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(150 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs();

        if (DebugLog.debugEnabled) {
            builder.writeDebugLogs();
        }

        ImageLoader.getInstance().init(builder.build());
        L.writeLogs(DebugLog.debugEnabled);
        L.writeDebugLogs(DebugLog.debugEnabled);
    }

    /**
     * 在debug模式下,开启调试模式来在控制台打印日志,以避免放在发布环境中浪费资源
     */
    public static void initAnalytics(Context context) {
        MobclickAgent.setDebugMode(DebugLog.debugEnabled);
    }

    private static void initReserved(Context context) {
    }

    /**
     * 提供一个方法在关闭时清理资源
     */
    public static void exitApp(Context context) {
        // 清空数据
        AccountNavigator.clearAccount(context);

        AccountManager.getInstance().clearSession();

        ConfigManager.getInstance().reset();

        CurrencyManager.getInstance().refresh();

        // 清除图片内从缓存
        try {
            ImageLoader.getInstance().clearMemoryCache();
        } catch (Exception ignored) {
        }

        // With a context, only the global_exit_app broadcast is sent, the same action CrashHandler
        // sends, and the process keeps running; the analytics call and process kill happen only
        // when context is null.
        if (context != null) {
            context.sendBroadcast(new Intent("global_exit_app"));
        } else {
            MobclickAgent.onKillProcess(context);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
