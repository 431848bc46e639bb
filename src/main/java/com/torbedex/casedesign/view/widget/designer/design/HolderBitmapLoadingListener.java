/*
 * Installs a loaded bitmap as the mask holder of an EditDesignFrameLayoutHolder's design layout.
 * When maskWidth and maskHeight are both positive, the scaled setter receives those sizes;
 * otherwise the unscaled setter is used. A null bitmap or a missing designLayout is ignored, and
 * failure or cancellation does nothing here.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class HolderBitmapLoadingListener extends SimpleImageLoadingListener {
    final EditDesignFrameLayoutHolder holder;
    HolderBitmapLoadingListener(EditDesignFrameLayoutHolder holder) {
        super();
        this.holder = holder;
    }
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if(loadedImage != null && this.holder.designLayout != null) {
            if(this.holder.maskWidth > 0 && this.holder.maskHeight > 0) {
                this.holder.designLayout.setScaledMaskHolder(new BitmapDrawable(this.holder.getResources(), loadedImage), this.holder.maskWidth, this.holder.maskHeight);
            }
            else {
                this.holder.designLayout.setMaskHolder(new BitmapDrawable(this.holder.getResources(), loadedImage));
            }
        }
    }
}
