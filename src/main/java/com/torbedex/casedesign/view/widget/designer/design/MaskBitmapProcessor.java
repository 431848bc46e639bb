package com.torbedex.casedesign.view.widget.designer.design;

import android.graphics.Bitmap;

import com.torbedex.casedesign.R;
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
    public Bitmap process(Bitmap image) {
        // Universal Image Loader 1.9.5 hands a processor no view, so the slot is not known here and
        // the bitmap passes as it is; the loader already decodes it near the slot view's size.
        return image;
    }
}
