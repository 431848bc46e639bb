/*
 * Shared constants for image display and for integer and string codes; DEFAULT_DISPLAY_OPTIONS is
 * built once when the class loads and the same object is reused by every caller that passes it.
 */
package com.torbedex.casedesign;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 应用程序常量
 */
public class AppConstants {
	
	/**
	 * Caching both in memory and on disk lets a repeated image URL be shown without downloading
	 * again; disk cache size and file naming come from AppInitializer.initImageLoader, which has
	 * to run before these options are used.
	 */
	public final static DisplayImageOptions DEFAULT_DISPLAY_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)
			.displayer(new SimpleBitmapDisplayer()) // 不显示圆角
			.build();

	public static final int CODE_0 = 0;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;

	public static final int CODE_1200 = 1200;

	public static final int CODE_52 = 52;
	/**
	 * CODE_52_2 equals CODE_52, so a switch cannot use both as case labels and a comparison cannot
	 * tell them apart; the same holds for CODE_1_2, CODE_3_2 and CODE_4_2 against CODE_1, CODE_3
	 * and CODE_4.
	 */
	public static final int CODE_52_2 = 52;

	public static final int CODE_60 = 60;

	public static final int CODE_51 = 51;

	public final static int CODE_89 = 89;
	public static final int CODE_100 = 100;

	public static final int CODE_101 = 101;

	public static final int CODE_999 = 999;
	public static final int CODE_998 = 998;
	
	public static final int CODE_1_2 = 1;

	public static final int CODE_3_2 = 3;

	public static final int CODE_4_2 = 4;

	public static final int CODE_1000 = 1000;
	public static final int CODE_1002 = 1002;
	public static final int CODE_1006 = 1006;
	public static final int CODE_1007 = 1007;
	public static final int CODE_43 = 43;
	public static final int CODE_50 = 50;
	public static final int CODE_11 = 11;
	public static final int CODE_13 = 13;
	public static final int CODE_10103 = 10103;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_10 = 10;
	public static final int CODE_20 = 20;

	public static final int CODE_31 = 31;
	public static final int CODE_32 = 32;
	public static final int CODE_30 = 30;
	public static final int CODE_33 = 33;

	public static final int CODE_21 = 21;
	public static final int CODE_22 = 22;
	public static final int CODE_24 = 24;

	public static final int CODE_40 = 40;
	public static final int CODE_41 = 41;
	public static final int CODE_42 = 42;

	public static final String BAIDU_URL = "http://www.baidu.com";
	public static final String PACKAGE_NAME = "com.torbedex.casedesign";
	public static final String LOG_TAG_PREFIX = "CaseDesign_";
	public static final String GLOBAL_MESSAGE_ACTION = "global_message_callback";
	public static final String HOME_PAGE_ID = "home_index";

	/**
	 * Copied from AppConfig at compile time, so it stays false whatever the runtime
	 * DebugLog.debugEnabled flag that AppInitializer reads from the manifest.
	 */
	public static final boolean DEBUG_MODE = AppConfig.DEBUG_ENABLED;

}
