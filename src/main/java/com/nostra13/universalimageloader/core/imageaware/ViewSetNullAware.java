/*
 * Wraps any view as an image-loader target whose drawable and bitmap setters are empty, so the
 * view itself never changes and only the loading listener gets the image.
 */
package com.nostra13.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * An image target over any view that sets nothing on the view itself: the loading listener
 * receives the bitmap and decides what to do with it.
 */
public class ViewSetNullAware extends ViewAware {

    public ViewSetNullAware(View view) {
        super(view);
    }

    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
    }
}
