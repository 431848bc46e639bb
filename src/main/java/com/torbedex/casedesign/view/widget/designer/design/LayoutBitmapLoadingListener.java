/*
 * Passes a loaded bitmap to the EditDesignFrameLayout's handler as message what 0, with the bitmap
 * in obj. Nothing is sent when the bitmap, the handler or the target view is null.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.graphics.Bitmap;
import android.os.Message;

import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LayoutBitmapLoadingListener extends SimpleImageLoadingListener {
    final EditDesignFrameLayout layout;
    LayoutBitmapLoadingListener(EditDesignFrameLayout layout) {
        super();
        this.layout = layout;
    }
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if(loadedImage != null && this.layout.handler != null && (view != null)) {
            Message msg = Message.obtain(this.layout.handler);
            msg.what = 0;
            msg.obj = loadedImage;
            msg.sendToTarget();
        }
    }
}
