/*
 * Loads asset images for targets through one shared instance. A cache hit returns at once. A miss
 * queues a decode on a single background thread and returns null; the result is then cached and
 * handed to the target on the main thread.
 */
package com.mivorio.dev230101.app310734;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Decodes asset images off the main thread and keeps the recent ones. */
public final class AssetImageLoader {

    private static AssetImageLoader instance;

    private final Context context;
    private final AssetManager assets;
    /**
     * The size is counted in entries, because sizeOf is not overridden: up to 32 drawables.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(32);
    /**
     * One thread, so decodes run one at a time in the order they were asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AssetImageLoader(Context context) {
        // The singleton keeps the application context, so it holds no activity alive.
        this.context = context.getApplicationContext();
        this.assets = this.context.getAssets();
    }

    public static synchronized AssetImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AssetImageLoader(context);
        }
        return instance;
    }

    /**
     * Returns the cached image, or null while it decodes; the decoded image then reaches the target
     * on the main thread.
     */
    public BitmapDrawable load(final String assetPath, final ImageViewLoadTarget target) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // If the same path is asked for twice before the first decode lands, two decodes are
        // queued, and the later put replaces the earlier entry.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                // A path that fails to open leaves the target uncalled and the cache unchanged.
                if (drawable != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Caching at delivery time means a later load of this path returns the
                            // drawable directly.
                            cache.put(assetPath, drawable);
                            target.onLoaded(drawable);
                        }
                    });
                }
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        try (InputStream in = assets.open(assetPath)) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
    }
}
