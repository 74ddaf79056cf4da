/*
 * Receives Universal Image Loader callbacks and, when a load completes with a bitmap, sets it as
 * the background of MainActivity's propagandaImage. The start, failure and cancel callbacks do
 * nothing.
 */
package com.zx.cwotc.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final MainActivity activity;

    ImageLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // A null bitmap leaves the current background unchanged.
            activity.propagandaImage.setBackgroundDrawable(new BitmapDrawable(loadedImage));
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
