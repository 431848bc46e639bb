/*
 * Forwards to VersionHelper.getVersionName and returns its result for the given context unchanged.
 */
package app.version;

import android.content.Context;

import bg.VersionHelper;

public class AppVersion {
	
	public static String getVersionName(Context context){
		return VersionHelper.getVersionName(context);
	}
	
}
