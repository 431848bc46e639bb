/*
 * Builds File paths inside the app's cache directory.
 */
package util;

import android.content.Context;

import java.io.File;

/**
 * Folders under the app's cache directory.
 */
public class CacheDirUtils {

    public static File getDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        // Creates missing parent folders too; an existing folder is left as it is.
        dir.mkdirs();
        return dir;
    }

    public static File getCacheFile(Context context, String fileName) {
        return new File(context.getCacheDir(), fileName);
    }
}
