package com.zx.cwotc.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.a.a.b.f.a;

/**
 * Sets the loaded image as the background of propagandaImage. Only the overload that receives a
 * Bitmap does anything.
 */
class ImageLoadListener implements a {
    final MainActivity activity;

    ImageLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap keeps whatever background is already set.
        if (loadedImage != null) {
            activity.propagandaImage.setBackgroundDrawable(new BitmapDrawable(loadedImage));
        }
    }

    @Override
    public void a(String imageUri, View view, com.a.a.b.a.b failReason) {

    }

    @Override
    public void b(String imageUri, View view) {

    }

}
