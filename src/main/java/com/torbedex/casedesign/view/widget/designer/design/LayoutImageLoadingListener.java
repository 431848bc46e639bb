/*
 * Tracks an EditDesignFrameLayout's loading state from loader callbacks. Loading turns on when a
 * load starts for a non-empty URI, and turns off when any load completes, fails or is cancelled.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LayoutImageLoadingListener implements ImageLoadingListener {
    final EditDesignFrameLayout layout;
    LayoutImageLoadingListener(EditDesignFrameLayout layout) {
        super();
        this.layout = layout;
    }
    
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        this.layout.setLoading(false);
    }
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.layout.setLoading(false);
    }
    
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.layout.setLoading(false);
    }
    
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // A null or empty URI leaves the state untouched at start, though its completion or
        // failure still calls setLoading(false).
        if(imageUri != null && imageUri.length() > 0) {
            this.layout.setLoading(true);
        }
    }
}
