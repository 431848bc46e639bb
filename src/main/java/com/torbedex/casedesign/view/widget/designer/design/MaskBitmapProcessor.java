package com.torbedex.casedesign.view.widget.designer.design;

import android.graphics.Bitmap;

import com.torbedex.casedesign.R;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Image loader processor that fits each loaded bitmap to the slot index held in the view's
 * R.id.view_1 tag.
 */
class MaskBitmapProcessor implements BitmapProcessor {
    final PhotoCollageController outer;
    MaskBitmapProcessor(PhotoCollageController outer) {
        super();
        this.outer = outer;
    }
    
    @Override
    public Bitmap process(ImageAware iv, Bitmap image) {
        if(iv != null && image != null) {
            return this.outer.fitBitmapToSlot(image, ((Integer) iv.getWrappedView().getTag(R.id.view_1)).intValue());
        }
        
        // Returns null when either the view or the bitmap is missing.
        return null;
    }
}
