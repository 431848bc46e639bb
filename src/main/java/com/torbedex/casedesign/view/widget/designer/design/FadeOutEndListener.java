/*
 * Ends a fade-out started by animateOut with mode 2 by removing only that view from the
 * controller's container.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;

/**
 * Removes the animated view from the container once its animation ends, like EndAnimatorListener.
 */
class FadeOutEndListener extends PhotoCollageController.RemoveOnEndListener {
    final PhotoCollageController outer;
    final ImageView view;
    FadeOutEndListener(PhotoCollageController outer, ImageView view) {
        // RemoveOnEndListener is an inner class, so its constructor needs the enclosing controller
        // instance.
        outer.super();
        this.outer = outer;
        this.view = view;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        this.outer.removeFromContainer(this.view);
    }
}
