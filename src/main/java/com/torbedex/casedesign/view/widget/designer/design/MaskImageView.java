/*
 * An ImageView that draws its image combined with a mask bitmap through BaseImageView.sXfermode.
 * On draw it composes the drawable and the mask into an ARGB_8888 bitmap of the view's size. It
 * holds that bitmap only through a WeakReference and reuses it while it still matches the view
 * size. Without a usable mask it falls back to plain ImageView drawing. A new image recycles the
 * composed bitmap, and a new mask recycles the old mask.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meg7.widget.BaseImageView;

import java.lang.ref.WeakReference;

public class MaskImageView extends ImageView {
    /**
     * Recycled by setMaskBitmap and recycleMaskBitmap, so a bitmap handed in is freed by this view
     * later.
     */
    private Bitmap maskBitmap;
    /**
     * Held weakly, so the collector may clear it, in which case the next draw composes it again.
     */
    private WeakReference<Bitmap> cacheRef;
    /**
     * Used for composing and drawing, and reset before each use.
     */
    private Paint paint;

    public MaskImageView(final Context context) {
        super(context);
        this.initPaint(context);
    }
    
    public MaskImageView(final Context context, final AttributeSet set) {
        super(context, set);
        this.initPaint(context);
    }
    
    public MaskImageView(final Context context, final AttributeSet set, final int defStyle) {
        super(context, set, defStyle);
        this.initPaint(context);
    }
    
    private void initPaint(final Context context) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
    
    @Override
    public void setImageBitmap(final Bitmap imageBitmap) {
        // The composition belongs to the old image, so it is recycled before the new image is set.
        this.recycleCache();
        super.setImageBitmap(imageBitmap);
    }
    
    @Override
    public void setImageDrawable(final Drawable imageDrawable) {
        this.recycleCache();
        super.setImageDrawable(imageDrawable);
    }
    
    /**
     * invalidate forces onDraw, where the cache cleared by setMaskBitmap is rebuilt with the new
     * mask.
     */
    public void setMaskBitmapInvalidate(final Bitmap maskBitmap) {
        this.setMaskBitmap(maskBitmap);
        this.invalidate();
    }
    
    public boolean hasMaskBitmap() {
        return this.maskBitmap != null && !this.maskBitmap.isRecycled();
    }
    
    public void setMaskBitmap(final Bitmap maskBitmap) {
        // The old mask is recycled and the cache reference dropped before the new mask is stored.
        this.recycleMaskBitmap();
        this.maskBitmap = maskBitmap;
    }
    
    // Draws the image clipped by the mask into a bitmap that is cached weakly.
    private Bitmap getBitmapCache() {
        Bitmap bitmapCache = null;
        if (this.cacheRef != null) {
            bitmapCache = this.cacheRef.get();
        }
        // Rebuilt when the weak reference was cleared, the cached bitmap was recycled or the view
        // was laid out at another size.
        if (bitmapCache == null || bitmapCache.isRecycled()
                || bitmapCache.getWidth() != this.getWidth() || bitmapCache.getHeight() != this.getHeight()) {
            final Drawable drawable = this.getDrawable();
            // With no drawable or no live mask nothing is built, and bitmapCache keeps whatever
            // the reference gave, possibly null.
            if (drawable != null && this.maskBitmap != null && !this.maskBitmap.isRecycled()) {
                // A 300x200 view allocates 300*200*4 = 240000 bytes here. A width or height of 0
                // makes createBitmap throw, and onDraw's catch absorbs that.
                bitmapCache = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmapCache);
                // The drawable is stretched to the full view bounds, so the view's scale type is
                // not applied to it.
                drawable.setBounds(0, 0, this.getWidth(), this.getHeight());
                drawable.draw(canvas);
                if (this.maskBitmap != null && !this.maskBitmap.isRecycled()) {
                    this.paint.reset();
                    this.paint.setFilterBitmap(false);
                    this.paint.setXfermode(BaseImageView.sXfermode);
                    // The mask is drawn unscaled at 0,0 and unfiltered, so its own size decides
                    // how much of the view it covers.
                    canvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, this.paint);
                    // Stored only after the mask pass, so a composition without a mask is never
                    // cached.
                    this.cacheRef = new WeakReference<Bitmap>(bitmapCache);
                }
            }
        }
        return bitmapCache;
    }
    
    public void clearImage() {
        this.setImageDrawable(null);
    }
    
    private void recycleCache() {
        if (this.cacheRef != null) {
            if (this.cacheRef.get() != null) {
                // Recycles the composition if it is still reachable, then drops the reference.
                this.cacheRef.get().recycle();
            }
            this.cacheRef = null;
        }
    }
    
    @Override
    @SuppressLint({ "DrawAllocation" })
    protected void onDraw(final Canvas canvas) {
        if (!this.isInEditMode()) {
            // Draws into an offscreen layer.
            final int saveLayer = canvas.saveLayer(0.0f, 0.0f, this.getWidth(), this.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            try {
                final Bitmap bitmapCache = this.getBitmapCache();
                this.paint.reset();
                if (bitmapCache != null && !bitmapCache.isRecycled()) {
                    this.paint.setXfermode(null);
                    canvas.drawBitmap(bitmapCache, 0.0f, 0.0f, this.paint);
                }
                else {
                    super.onDraw(canvas);
                }
            }
            catch (Exception ex) {
                // Any Exception skips drawing for this frame and triggers a collection. Errors
                // such as OutOfMemoryError are not Exceptions and pass through.
                System.gc();
            }
            finally {
                canvas.restoreToCount(saveLayer);
            }
        }
        else {
            // In the layout preview, plain ImageView drawing is used.
            super.onDraw(canvas);
        }
    }
    
    public void recycleMaskBitmap() {
        if (this.maskBitmap != null) {
            // Only the mask is recycled; the composed bitmap is just dereferenced.
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }
        this.cacheRef = null;
    }
}
