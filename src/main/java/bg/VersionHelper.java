/*
 * Reads the app's own version name from the package manager, falling back to an empty string.
 */
package bg;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionHelper {

    /** The manifest's versionName, or "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
