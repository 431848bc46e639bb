/*
 * Merges two loader listeners into one, so a single load can drive two reactions. Each of the four
 * events is forwarded with the same arguments, first listener before second.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Hands each event of one load to two listeners, first then second.
 */
class ImageLoadingListenerPair implements ImageLoadingListener {
    final ImageLoadingListener first;
    final ImageLoadingListener second;
    ImageLoadingListenerPair(ImageLoadingListener first, ImageLoadingListener second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // If first throws, second never gets the event.
        first.onLoadingStarted(imageUri, view);
        second.onLoadingStarted(imageUri, view);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        first.onLoadingFailed(imageUri, view, failReason);
        second.onLoadingFailed(imageUri, view, failReason);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Both listeners get the same Bitmap object.
        first.onLoadingComplete(imageUri, view, loadedImage);
        second.onLoadingComplete(imageUri, view, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        first.onLoadingCancelled(imageUri, view);
        second.onLoadingCancelled(imageUri, view);
    }
}
