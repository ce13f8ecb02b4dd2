/*
 * A process-wide image loader. getInstance keeps one instance bound to the application context.
 * getThumbnail serves from an LRU cache keyed by asset path, or asks Glide to decode the asset as
 * a bitmap. After decoding, the drawable is cached first and then handed to the callback, which
 * decides whether its view still wants it.
 */
package com.mivorio.dev678369.app871883;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Decodes images from the assets off the main thread and keeps them in a memory cache.
 */
public final class ThumbnailLoader {

    private static ThumbnailLoader instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    // Entries are sized in bitmap bytes to match that budget; for example, a
                    // 160x160 ARGB_8888 bitmap counts 102400.
                    return value.getBitmap().getByteCount();
                }
            };

    private ThumbnailLoader(Context context) {
        this.context = context;
    }

    public static synchronized ThumbnailLoader getInstance(Context context) {
        // A new instance is also made when a different application context arrives, which drops
        // the old cache.
        if ( instance == null || instance.context != context.getApplicationContext() ) {
            instance = new ThumbnailLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The cached image at once; otherwise null, and the callback gets the image on the main
     * thread once it is decoded.
     */
    public BitmapDrawable getThumbnail(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if ( cached != null ) {
            return cached;
        }
        Glide.with(context).load("file:///android_asset/" + assetPath).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        cache.put(assetPath, drawable);
                        callback.onImageLoaded(drawable);
                    }
                });
        // null tells the caller to wait for the callback.
        return null;
    }
}
