package com.tencent.zebra.opensource.loadimage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Cache parameters handed to ImageLoader.addImageCache: the memory share of the heap and the disk
 * folder (under the app's external cache, or its internal cache without one) named after the
 * cache.
 */
public class ThumbnailCache {

    public File diskCacheDir;
    public boolean diskCacheEnabled = true;
    /**
     * Default memory cache is 5 MB, kept in kilobytes.
     */
    int memCacheSizeKb = 5 * 1024;

    public ThumbnailCache(Context context, String diskCacheName) {
        File base = null;
        // The external cache is used only while storage is mounted. getExternalCacheDir can still
        // return null, and then the internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        diskCacheDir = new File(base, diskCacheName);
    }

    /**
     * Sets the memory cache to percent of the heap, capped at 64 MB (0.05 to 0.8).
     */
    public void setMemCacheSizePercent(float percent) {
        if (percent < 0.05f || percent > 0.8f) {
            throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                    + "between 0.05 and 0.8 (inclusive)");
        }
        // The heap is capped at 64 MB before the share is taken. For example, 0.25 of a 128 MB
        // heap gives 0.25 × 64 MB = 16384 KB.
        long heap = Math.min(Runtime.getRuntime().maxMemory(), 64L * 1024 * 1024);
        memCacheSizeKb = Math.round(percent * heap / 1024);
    }

    public void setMemoryCacheRatio(float ratio) {
        setMemCacheSizePercent(ratio);
    }
}
