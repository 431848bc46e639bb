/*
 * Draws the children into an offscreen layer, then draws the mask holder over them through
 * maskPaint, whose transfer mode from BaseImageView decides which child pixels remain.
 * setMaskHolder changes the mask and triggers a redraw.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meg7.widget.BaseImageView;

/**
 * A frame whose children show only where its mask holder drawable is opaque. With no holder they
 * show whole.
 */
public class MaskableFrameLayout extends FrameLayout {

    Drawable maskHolder;
    private final Paint maskPaint = new Paint();

    public MaskableFrameLayout(Context context) {
        this(context, null);
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(BaseImageView.sXfermode);
    }

    /** Sets the holder at its own size from the top left corner; null removes it. */
    public void setMaskHolder(Drawable holder) {
        if (holder != null) {
            // A caller that wants another size must set bounds after this call, as
            // setScaledMaskHolder does.
            holder.setBounds(0, 0, holder.getIntrinsicWidth(), holder.getIntrinsicHeight());
        }
        maskHolder = holder;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (maskHolder == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // The first layer collects the children so the mask cuts into them alone, not into what
        // lies behind this view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // The holder is drawn in a layer that keeps the children only under its opaque pixels.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        maskHolder.draw(canvas);
        // Restoring to the first save closes both layers: the mask layer is blended onto the
        // children, then the result onto the canvas.
        canvas.restoreToCount(layer);
    }
}
