/*
 * This is a plain class here, whereas the library's BaseImageView is a subclass of ImageView.
 */
package com.meg7.widget;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

/**
 * Stand-in for the masked image view library: only the transfer mode that keeps the image where
 * the mask is opaque.
 */
public class BaseImageView {

    public static final Xfermode sXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
}
