/*
 * Counts finished mask loads for a PhotoCollageController and fills its slots once all have
 * arrived. A completed load counts toward the controller's shared loadedCount when its URI is
 * empty or when it delivers a bitmap, which then becomes the view's mask. When the count equals
 * total, loading is hidden and fillSlots receives the photo list. Failure or cancellation only
 * hides loading and adds nothing to the count.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torbedex.casedesign.http.model.PhotoInfo;

import java.util.ArrayList;

class CountingImageLoadingListener extends SimpleImageLoadingListener {
    final PhotoCollageController outer;
    final int total;
    final ArrayList<PhotoInfo> list;
    CountingImageLoadingListener(final PhotoCollageController outer, final int total, final ArrayList<PhotoInfo> list) {
        super();
        this.outer = outer;
        this.total = total;
        this.list = list;
    }
    
    @Override
    public void onLoadingComplete(final String imageUri, final View aware, final Bitmap loadedImage) {
        // An empty URI counts as done, so slots without a mask still reach the total.
        if (TextUtils.isEmpty(imageUri)) {
            ++this.outer.loadedCount;
        }
        else if (loadedImage != null) {
            ((MaskImageView)aware).setMaskBitmap(loadedImage);
            ++this.outer.loadedCount;
        }
        // all masks are loaded: fill the slots
        if (this.outer.loadedCount == this.total) {
            // With total 3, the third counted completion triggers this. A failed load is not
            // counted here.
            this.outer.activity.hideLoading();
            this.outer.fillSlots(this.list);
        }
    }
    
    @Override
    public void onLoadingFailed(String imageUri, View aware, FailReason failReason) {
        this.outer.activity.hideLoading();
    }
    
    @Override
    public void onLoadingCancelled(String imageUri, View aware) {
        this.outer.activity.hideLoading();
    }
}
