/*
 * Guards recycled image views. The view's tag holds the path it is waiting for, and the drawable
 * is applied only while the tag still equals this path. The tag is then cleared to mark the view
 * as done.
 */
package com.mivorio.dev678369.app871883;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded image on its view, unless the view has moved on to another path meanwhile.
 */
public class ImageLoadCallback {

    private final ImageView view;
    private final String path;

    public ImageLoadCallback(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        if ( path.equals(view.getTag()) ) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
