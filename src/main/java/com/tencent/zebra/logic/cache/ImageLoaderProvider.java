/*
 * Process-wide holder of the camera screen's image loader and watermark data cache. init must run
 * first with a CameraActivity context. It builds the thumbnail loader on that activity's fragment
 * manager and creates the WaterMarkDataSource. On API 14 and later it also registers
 * MemoryTrimCallback to shrink caches under memory pressure. release undoes this and clears the
 * singleton, so the next getInstance builds a new provider that needs init again.
 */
package com.tencent.zebra.logic.cache;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.os.Build;
import android.os.ConditionVariable;

import com.android.camera.CameraActivity;
import com.tencent.zebra.opensource.loadimage.ImageLoader;
import com.tencent.zebra.opensource.loadimage.ThumbnailCache;
import com.tencent.zebra.util.Util;

public class ImageLoaderProvider {

    private static ImageLoaderProvider instance;

    private ImageLoader imageLoader;

    private WaterMarkDataSource memCache;

    private ComponentCallbacks callbacks;

    private Context context;

    private CameraActivity activity;

    public static ImageLoaderProvider getInstance() {
        // Creates the instance once under the class lock; release sets it back to null.
        if (instance == null) {
            synchronized (ImageLoaderProvider.class) {
                if (instance == null) {
                    synchronized (ImageLoaderProvider.class) {
                        instance = new ImageLoaderProvider();
                    }
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // The cast throws ClassCastException for any context that isn't a CameraActivity.
        this.activity = (CameraActivity) context;
        ThumbnailCache cache = new ThumbnailCache(context, "image_cache");
        // Thumbnail memory cache is set to 0.05 of memory, with disk caching turned off, so
        // thumbnails are kept only in memory.
        cache.setMemCacheSizePercent(0.05f);
        cache.diskCacheEnabled = false;
        imageLoader = new ImageLoader(context, 200);
        imageLoader.setup(activity.getSupportFragmentManager(), cache);
        imageLoader.setPaused(false);

        // Watermark data cache: 10% of the capped heap for bitmaps and up to 15 watermark entries.
        memCache = new WaterMarkDataSource(0.1f, 15);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            callbacks = new MemoryTrimCallback(this);
            try {
                this.context.registerComponentCallbacks(callbacks);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        // Unregisters only when init registered callbacks; context is cleared below either way.
        if (Util.hasIceCreamSandwich() && this.context != null && this.callbacks != null) {
            try {
                this.context.unregisterComponentCallbacks(this.callbacks);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.context = null;
            this.callbacks = null;
        }

        if (imageLoader != null) {
            imageLoader.setPaused(true);
            imageLoader.stop();
            imageLoader.close();
        }

        if (memCache != null) {
            memCache.clear();
        }
        context = null;
        activity = null;
        // Dropping the singleton makes the next getInstance return a fresh, uninitialised
        // provider.
        instance = null;
    }

    public ImageLoader getImageLoader() {
        // Each fetch unpauses the loader, undoing the pause set by release; it requires init to
        // have created the loader.
        imageLoader.setPaused(false);
        return imageLoader;
    }

    public WaterMarkDataSource getCache() {
        // Recreated lazily with init's settings if absent, so callers get a cache even before
        // init.
        if (memCache == null) {
            memCache = new WaterMarkDataSource(0.1f, 15);
        }
        return memCache;
    }

    public void clearImageLoaderCache() {
        if (imageLoader != null) {
            imageLoader.setMemCacheSize(200);
        }
    }

    static volatile boolean gcRunning;

    /**
     * 请求执行GC
     */
    public void requestGc() {
        // The volatile flag skips a request while one is running. Below Gingerbread the GC runs on
        // a new thread through GcTask, otherwise on the calling thread.
        if (!gcRunning) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) {
                new Thread(new GcTask(this)).start();
            } else {
                gcRunning = true;
                System.gc();
                gcRunning = false;
            }
        }
    }

    /**
     * 0 empties both caches and the loader's memory. 1 trims the bitmap cache to half its current
     * size; the watermark cache keeps its entries, as the screens after a photo read them. Other
     * values do nothing.
     */
    public void trimMemory(int level) {
        switch (level) {
            case 0:
                if (memCache != null)
                    memCache.clear();
                if (imageLoader != null) {
                    imageLoader.clearMemory();
                }
                break;
            case 1:
                if (memCache != null) {
                    // size() counts in the units BitmapCache.sizeOf returns, so e.g. 4000 KB
                    // cached trims to 2000 KB.
                    memCache.trimBitmapCache(memCache.getBitmapCache().size() / 2);
                    memCache.trimWaterMarkCache(memCache.getWaterMarkCache().maxSize());
                }
                break;
        }
    }

    public void onLowMemory() {
        // Handled like a moderate trim: bitmaps halved, watermark data kept.
        trimMemory(1);
    }

    private boolean paused = false;

    public void setPaused(boolean paused) {
    }

    public boolean isPaused() {
        return paused;
    }


    public String currentSid;

    private ConditionVariable readyCondition;

    public void setCacheName(String cacheName) {
        this.currentSid = cacheName;
        // Each new cache name gets a new, closed ConditionVariable. A condition fetched earlier
        // belongs to the previous name, so fetch it after this call.
        this.readyCondition = new ConditionVariable();
    }

    public ConditionVariable getLoadCondition() {
        return readyCondition;
    }
}
