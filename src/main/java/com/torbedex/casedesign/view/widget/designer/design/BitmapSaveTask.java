/*
 * Renders a PrintFrameLayout to a bitmap on a background thread, rescales it when the region's
 * Margin differs from the given scale, compresses it, and posts the bytes as message what 1 to the
 * layout's handler. When the task finishes, the layout's child views are removed whatever the
 * outcome.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Message;

import com.torbedex.casedesign.http.model.GoodsSku;

class BitmapSaveTask extends AsyncTask<Object, Object, Object> {
    final PrintFrameLayout layout;
    final GoodsSku.SkuRegion region;
    final int scale;
    BitmapSaveTask(PrintFrameLayout layout, int scale, GoodsSku.SkuRegion region) {
        super();
        this.layout = layout;
        this.scale = scale;
        this.region = region;
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        // Outcomes: true when the bytes were posted, false when compression gave null, and null
        // when rendering gave null or anything threw.
        Object result;
        try {
            Bitmap bm = this.layout.renderBitmap();
            if(bm == null) {
                return null;
            }
            
            Bitmap tmpBitmap;
            // The factor is integer division Margin / scale, for example Margin 4 and scale 2 give
            // 2. A scale of 0 with a nonzero Margin throws ArithmeticException, which the catch
            // turns into a null result.
            if(this.scale != this.region.Margin) {
                tmpBitmap = this.layout.scaleBitmap(bm, this.region.Margin / this.scale);
            }
            else {
                tmpBitmap = bm;
            }
            
            byte[] imgBytes = this.layout.compressBitmap(tmpBitmap);
            if(imgBytes != null) {
                // The message carries the bytes in obj, so true means they were handed on, not
                // that they were uploaded.
                Message.obtain(this.layout.handler, 1, imgBytes).sendToTarget();
                result = Boolean.valueOf(true);
            }
            else {
                result = Boolean.valueOf(false);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            result = null;
        }
        
        return result;
    }
    
    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread even after a null or false result.
        this.layout.removeAllViews();
    }
}
