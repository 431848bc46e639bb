/*
 * Writes a bitmap into a file as PNG, reporting success as a boolean.
 */
package util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileUtils {

    /** Writes the bitmap as PNG; false when the file can't be written. */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A failed encode also gives false; PNG is lossless, so the 100 quality hint has no
            // effect.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
