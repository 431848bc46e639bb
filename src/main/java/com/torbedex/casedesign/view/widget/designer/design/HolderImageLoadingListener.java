/*
 * Each loader callback maps to one holder call, and the URI, view and bitmap are ignored. Every
 * ending callback hides the indicator, whether the load completed, failed or was cancelled.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.graphics.Bitmap;

import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the holder's loading indicator when a load starts and hides it when the load completes,
 * fails or is cancelled.
 */
class HolderImageLoadingListener extends SimpleImageLoadingListener {
    final EditDesignFrameLayoutHolder holder;
    HolderImageLoadingListener(EditDesignFrameLayoutHolder holder) {
        super();
        this.holder = holder;
    }
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.holder.hideLoading();
    }
    
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.holder.hideLoading();
    }
    
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        this.holder.hideLoading();
    }
    
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Unlike LayoutImageLoadingListener, starts are not filtered by URI, so an empty URI still
        // shows the indicator.
        this.holder.showLoading();
    }
}
