/*
 * Once a photo loads into a MaskImageView slot, gives that slot a mask bitmap, either copied from
 * a one-entry cache or loaded through ImageLoader. The cache fields are static, so every listener
 * shares the last mask loaded.
 */
package loader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ViewSetNullAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torbedex.casedesign.view.widget.designer.design.MaskImageView;

/**
 * Gives a photo loaded into a slot the slot's mask, when the slot has none yet. The last mask
 * loaded stays in cachedBitmap: a slot that asks for the same mask at the same size gets a copy
 * of it instead of a new load. Whoever frees cachedBitmap sets it to null.
 */
public class MaskDisplayListener extends SimpleImageLoadingListener {

    /**
     * Options for masks: kept on disk but not in memory, since every slot owns (and recycles) its
     * own mask bitmap, and stretched to the size of the view they are loaded for.
     */
    public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

    public static Bitmap cachedBitmap;
    private static String cachedUrl;

    private final String maskUrl;

    public MaskDisplayListener(String maskUrl) {
        this.maskUrl = maskUrl;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Other views, an empty maskUrl and a slot that already holds a mask are left alone.
        if (!(view instanceof MaskImageView) || TextUtils.isEmpty(maskUrl)
                || ((MaskImageView) view).hasMaskBitmap()) {
            return;
        }
        MaskImageView slot = (MaskImageView) view;
        // A hit needs the same URL, a cached bitmap not yet recycled and the slot's current pixel
        // size; a 300x300 cache does not serve a 400x400 slot.
        if (maskUrl.equals(cachedUrl) && cachedBitmap != null && !cachedBitmap.isRecycled()
                && cachedBitmap.getWidth() == slot.getWidth() && cachedBitmap.getHeight() == slot.getHeight()) {
            // The slot gets its own copy, so the cache survives when the slot recycles its mask.
            slot.setMaskBitmapInvalidate(cachedBitmap.copy(Bitmap.Config.ARGB_8888, false));
            return;
        }
        // The mask loads through a ViewSetNullAware around the slot, with defaultOptions
        // stretching it to the slot's size.
        ImageLoader.getInstance().displayImage(maskUrl, new ViewSetNullAware(slot), defaultOptions,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String uri, View v, Bitmap mask) {
                        if (mask == null) {
                            return;
                        }
                        // The old cache is recycled before it is replaced, so at most one cached
                        // mask is held.
                        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                            cachedBitmap.recycle();
                        }
                        // The cache keeps a copy while the slot takes the loaded bitmap itself, so
                        // either one can be recycled without touching the other.
                        cachedBitmap = mask.copy(Bitmap.Config.ARGB_8888, false);
                        cachedUrl = maskUrl;
                        ((MaskImageView) v).setMaskBitmapInvalidate(mask);
                    }
                });
    }
}
