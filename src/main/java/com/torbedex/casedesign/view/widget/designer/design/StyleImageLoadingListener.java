/*
 * Tied to one style position, the placeholder view is changed only while that position is still
 * the activity's current one, so late callbacks for another page leave it alone. A loaded holder
 * bitmap goes to maskLayout.setMaskHolder, and setStyles receives the style's PicList on
 * completion. Failure reuses the completion path with a null bitmap. Cancellation is not
 * overridden, so it never reaches setStyles.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.torbedex.casedesign.http.model.GoodsStyle;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads a style's mask holder image, then fills the slots with that style's photos, also when the
 * holder fails to load.
 */
class StyleImageLoadingListener extends SimpleImageLoadingListener {
    final PhotoCollageController outer;
    final int position;
    final GoodsStyle style;
    StyleImageLoadingListener(PhotoCollageController outer, int position, GoodsStyle style) {
        super();
        this.outer = outer;
        this.position = position;
        this.style = style;
    }
    
    @Override
    public void onLoadingStarted(String imageUri, View aware) {
        if(this.outer.placeholderView != null && this.position == this.outer.activity.getCurrentPosition()) {
            int visibility;
            // A null or empty URI has nothing to load, so the placeholder is hidden; any other URI
            // shows it.
            if(imageUri != null && imageUri.length() != 0) {
                visibility = View.VISIBLE;
            }
            else {
                visibility = View.GONE;
            }
            
            this.outer.placeholderView.setVisibility(visibility);
        }
    }
    
    @Override
    public void onLoadingComplete(String imageUri, View aware, Bitmap loadedImage) {
        if(this.position == this.outer.activity.getCurrentPosition() && this.outer.placeholderView != null) {
            this.outer.placeholderView.setVisibility(View.GONE);
        }
        
        if(loadedImage != null && this.outer.maskLayout != null) {
            this.outer.maskLayout.setMaskHolder(new BitmapDrawable(this.outer.activity.getResources(), loadedImage));
        }
        
        this.outer.setStyles(this.style.PicList);
    }
    
    @Override
    public void onLoadingFailed(String imageUri, View aware, FailReason failReason) {
        // The null bitmap skips setMaskHolder but still hides the placeholder and sets the styles.
        onLoadingComplete(imageUri, aware, null);
    }
}
