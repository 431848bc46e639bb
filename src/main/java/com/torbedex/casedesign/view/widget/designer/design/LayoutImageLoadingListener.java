package com.torbedex.casedesign.view.widget.designer.design;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Mirrors one image load in the layout's loading flag. Complete, failed and cancelled all clear
 * it.
 */
class LayoutImageLoadingListener implements ImageLoadingListener {
    final EditDesignFrameLayout layout;
    LayoutImageLoadingListener(EditDesignFrameLayout layout) {
        super();
        this.layout = layout;
    }
    
    @Override
    public void onLoadingCancelled(String imageUri, ImageAware aware) {
        this.layout.setLoading(false);
    }
    
    @Override
    public void onLoadingComplete(String imageUri, ImageAware aware, Bitmap loadedImage) {
        this.layout.setLoading(false);
    }
    
    @Override
    public void onLoadingFailed(String imageUri, ImageAware aware, FailReason failReason) {
        this.layout.setLoading(false);
    }
    
    @Override
    public void onLoadingStarted(String imageUri, ImageAware aware) {
        // A null or empty URI never sets the flag, since no load follows.
        if(imageUri != null && imageUri.length() > 0) {
            this.layout.setLoading(true);
        }
    }
}
