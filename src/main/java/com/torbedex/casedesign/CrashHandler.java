/*
 * Default uncaught-exception handler installed by AppInitializer. On a crash it broadcasts
 * global_exit_app, renders the stack trace to text, logs it with thread details, appends thread id
 * and version name, and writes it to a timestamped file that readCrashLog later reads and deletes;
 * it then starts ToastThread and sleeps so the message can appear. The extract methods turn such
 * trace text into short labels.
 */
package com.torbedex.casedesign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import util.CacheDirUtils;
import au.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String ERROR_MESSAGE = "程序出错, 请重新启动应用程序";
	/**
	 * Set by writeCrashLog to the latest file; while none has been written it is null, and
	 * readCrashLog catches the resulting exception and returns null.
	 */
	private File logFile;
	Context context;

	public CrashHandler(Context context) {
		this.context = context;
	}

	/**
	 * Returns "" when the package lookup throws or the version name is null or empty.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;

			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception ex) {
		}
		return versionName;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		StringBuilder errorInfo = new StringBuilder();
		if (context != null) {
			context.sendBroadcast(new Intent("global_exit_app"));
		}

		ByteArrayOutputStream bout = null;
		PrintStream pout = null;
		try {
			bout = new ByteArrayOutputStream();
			pout = new PrintStream(bout);
			e.printStackTrace(pout);
			byte[] bytes = bout.toByteArray();
			errorInfo.append(new String(bytes));

		} catch (Exception re) {
			re.printStackTrace();
		} finally {
			try {
				if (pout != null) {
					pout.close();
				}
				if (bout != null) {
					bout.close();
				}
			} catch (Exception _e) {
				_e.printStackTrace();
			}
		}

		// 收集异常信息
		long id = thread.getId();
		DebugLog.log(new StringBuilder("Thread.getName()=").append(thread.getName()).append(" id=").append(id).append(" state=").append(thread.getState()).append(", info = ")
				.append(errorInfo.toString()).toString());

		// The log line above saw only the trace; the file also gets thread id and version.
		errorInfo.append("\n").append("threadId=" + id);
		errorInfo.append("\n").append("currentVersion=" + getVersionName(this.context));
		writeCrashLog(errorInfo.toString());

		showErrorToast();

		// 稍作等待, 让提示有时间显示
		try {
			// Holds this thread for one second so ToastThread has time to show the message.
			Thread.sleep(1000);
		} catch (Exception ex) {
		}
	}

	private void showErrorToast() {
		new ToastThread(this).start();
	}

	private void writeCrashLog(String content) {
		File dir = CacheDirUtils.getDir(context, "errorLog");
		// Named by the current milliseconds, as <millis>.log; a same-millisecond file is deleted
		// and rewritten, otherwise the parent folders are created first.
		this.logFile = new File(dir, System.currentTimeMillis() + ".log");
		if (logFile.exists()) {
			logFile.delete();
		} else {
			logFile.getParentFile().mkdirs();
		}
		FileOutputStream fos = null;
		try {
			logFile.createNewFile();
			fos = new FileOutputStream(logFile);
			fos.write(content.getBytes());
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public String readCrashLog() {
		String content = null;
		FileInputStream fis = null;
		try {
			if (!this.logFile.exists())
				return null;
			// The whole file is read in one call into a buffer sized to its length, and finally
			// deletes the file, so a second call returns null.
			byte[] buffer = new byte[(int) logFile.length()];
			fis = new FileInputStream(logFile);
			fis.read(buffer);
			content = new String(buffer);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (this.logFile.exists()) {
					this.logFile.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return content;
	}

	public static String extractExceptionName(String error) {
		// E.g. "java.lang.NullPointerException: x": Exception starts at 21, within 40, so the cut
		// is java.lang.NullPointerException and the text after its last dot, NullPointerException;
		// past 40 or absent, OutOfMemoryError is searched with no position limit, else "unknow".
		int index = error.indexOf("Exception");
		int len = "Exception".length();
		if (index > 40 || index == -1) {
			index = error.indexOf("OutOfMemoryError");
			len = "OutOfMemoryError".length();
		}
		if (index == -1) {
			return "unknow";
		}

		String exception = error.substring(0, index + len);
		index = exception.lastIndexOf(".");
		return exception.substring(index + 1);
	}

	public static String extractSourceLocation(String error) {
		String classFlag = AppConfig.PACKAGE_NAME;

		// Takes the first occurrence of the package name, then the first (Name.java:N) frame after
		// it, returned without parentheses, e.g. CrashHandler.java:322.
		int classStartIndex = error.indexOf(classFlag);
		if (classStartIndex == -1) {
			return "unknow";
		}
		error = error.substring(classStartIndex);

		Pattern p = Pattern.compile("\\(([a-zA-Z0-9_]+)\\.java:([0-9]+)\\)");
		Matcher m = p.matcher(error);
		if (m.find()) {
			String value = m.group();
			return value.substring(1, value.length() - 1);
		} else {
			return "unknow";
		}

	}

	public static void showErrorDialog(final Activity activity, final String title, final String message) {
	}

	public static void reportError(final Context context, final String title, final String message) {
	}
}
