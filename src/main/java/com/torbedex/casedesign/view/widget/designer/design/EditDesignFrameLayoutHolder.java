/*
 * Stacks an EditDesignFrameLayout and a ProgressBar, both centred. loadDesign resizes the design
 * layout to the mask size and starts two loads at once: the case mask through
 * ImageLoader.loadImage and the design through the inner layout. showLoading and hideLoading only
 * toggle the bar and are package-private, for use within this package.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.torbedex.casedesign.http.model.GoodsSku;

/**
 * Preview of one design on its SKU's case: an EditDesignFrameLayout sized to the mask, with a
 * loading indicator over it while the mask loads.
 */
public class EditDesignFrameLayoutHolder extends FrameLayout {

    final EditDesignFrameLayout designLayout;
    final ProgressBar loadingView;
    /**
     * The size passed to the last loadDesign call.
     */
    int maskWidth;
    int maskHeight;

    public EditDesignFrameLayoutHolder(Context context) {
        this(context, null);
    }

    public EditDesignFrameLayoutHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        designLayout = new EditDesignFrameLayout(context);
        addView(designLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        loadingView = new ProgressBar(context);
        // Starts hidden.
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Loads the SKU's case mask, scaled to width x height, and the design image inside it.
     */
    public void loadDesign(int width, int height, GoodsSku sku, String imageUrl, DisplayImageOptions options) {
        maskWidth = width;
        maskHeight = height;
        designLayout.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
        // Drops the previous mask so the old case shape is not drawn at the new size.
        designLayout.setMaskHolder(null);
        // ImageSize asks the loader for a bitmap decoded near width x height; sku must not be
        // null.
        ImageLoader.getInstance().loadImage(sku.MaskFileUrl, new ImageSize(width, height), options,
                new ImageLoadingListenerPair(new HolderImageLoadingListener(this), new HolderBitmapLoadingListener(this)));
        designLayout.loadDesignImage(imageUrl, options);
    }

    void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
