/*
 * Adds a full-size ImageView for the design on top of the masking frame. The image loader is given
 * a ViewAware that draws nothing, and the bitmap reaches designView only when it is sent to
 * handler as message 0 with the bitmap in obj. The loading flag is plain state with a getter and
 * setter, changed from outside.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

/**
 * Shows a design bitmap inside the mask holder. The bitmap arrives as message 0 on handler; the
 * loading flag is set while the design image loads.
 */
public class EditDesignFrameLayout extends MaskableFrameLayout {

    final Handler handler;
    final ImageView designView;
    private boolean loading;

    public EditDesignFrameLayout(Context context) {
        this(context, null);
    }

    public EditDesignFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        designView = new ImageView(context);
        // FIT_XY stretches the design to the frame, which the mask then trims.
        designView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(designView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Built on the main looper, so a bitmap sent from any thread is set on the UI thread;
        // other message codes are consumed and ignored.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 0) {
                designView.setImageBitmap((Bitmap) msg.obj);
            }
            return true;
        });
    }

    /** Sets the holder stretched to width x height. */
    public void setScaledMaskHolder(Drawable holder, int width, int height) {
        setMaskHolder(holder);
        // Bounds are set after setMaskHolder because setMaskHolder resets them to the drawable's
        // intrinsic size.
        holder.setBounds(0, 0, width, height);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Loads the design image; the loader itself sets nothing on this view. */
    public void loadDesignImage(String imageUrl, DisplayImageOptions options) {
        // Both setters are empty, so the loader finishes without touching this layout; the two
        // listeners get the result.
        ViewAware aware = new ViewAware(this) {
            @Override
            protected void setImageDrawableInto(Drawable drawable, View view) {
            }

            @Override
            protected void setImageBitmapInto(Bitmap bitmap, View view) {
            }
        };
        ImageLoader.getInstance().displayImage(imageUrl, aware, options,
                new ImageLoadingListenerPair(new LayoutImageLoadingListener(this), new LayoutBitmapLoadingListener(this)));
    }
}
