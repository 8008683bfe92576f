package com.mivorio.dev230101.app310734;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Sets a loaded image on the view only while the view still waits for that path (its tag). */
public class ImageViewLoadTarget {

    private final ImageView imageView;
    private final String path;

    public ImageViewLoadTarget(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    public void onLoaded(BitmapDrawable drawable) {
        // A view retagged for another path ignores the late image; a null tag never matches.
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
