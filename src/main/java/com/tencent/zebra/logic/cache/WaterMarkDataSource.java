/*
 * Holds two LRU caches for watermark rendering: bitmap drawables limited by kilobytes, and parsed
 * watermark DOM data limited by a count. The constructor turns a share of the heap into the bitmap
 * limit. put marks ReusableDrawable values in use, and BitmapCache clears the mark on eviction.
 * Watermark-cache reads and writes, apart from clear and the raw getter, hold a static lock shared
 * by all instances; bitmap-cache calls take no lock.
 */
package com.tencent.zebra.logic.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.tencent.zebra.opensource.LruMemCache;
import com.tencent.zebra.opensource.loadimage.ReusableDrawable;
import com.tencent.zebra.util.Util;
import com.tencent.zebra.watermark.data.WaterMarkDomData;

import java.util.Map;

public class WaterMarkDataSource {

    /**
     * Both limits are overwritten by the constructor.
     */
    private int maxBitmapKb = 5 * 1024;

    private int maxWaterMarkCount = 20;

    private LruMemCache<String, BitmapDrawable> bitmapCache;

    private LruMemCache<String, WaterMarkDomData> waterMarkCache;

    public WaterMarkDataSource(float percent, int maxWaterMarkCount) {
        // Rejects shares outside 0.05–0.8, so ImageLoaderProvider's 0.1 passes.
        if (percent < 0.05f || percent > 0.8f) {
            throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                    + "between 0.05 and 0.8 (inclusive)");
        }

        /**
         * 获取系统对最大内存的设定值，上限64MB
         */
        long maximumHeap = Runtime.getRuntime().maxMemory();
        if (maximumHeap > 64l * 1024 * 1024) {
            maximumHeap = 64l * 1024 * 1024;
        }
        /**
         * 按比例算出要分配的最大内存（KB）
         */
        int max = Math.round(percent * maximumHeap / 1024);
        // Example: a 256 MB heap is capped to 64 MB (67108864 bytes); 0.1 of that is 6553.6 KB,
        // rounded to 6554.
        maxBitmapKb = max;
        this.maxWaterMarkCount = maxWaterMarkCount;

        initCaches();
    }

    private void initCaches() {
        // The bitmap limit is in KB, matching BitmapCache.sizeOf; the watermark cache gets the
        // count given to the constructor.
        bitmapCache = new BitmapCache(this, maxBitmapKb, 4);
        waterMarkCache = new WaterMarkCache(this, maxWaterMarkCount, 3);
    }

    public LruMemCache<String, BitmapDrawable> getBitmapCache() {
        return bitmapCache;
    }

    public LruMemCache<String, WaterMarkDomData> getWaterMarkCache() {
        return waterMarkCache;
    }

    public void put(String key, BitmapDrawable value) {
        // A null key or value is ignored rather than stored.
        if (key == null || value == null) {
            return;
        }

        if (bitmapCache != null) {
            if (ReusableDrawable.class.isInstance(value)) {
                final ReusableDrawable reusableDrawable = (ReusableDrawable) value;
                reusableDrawable.setInUse(true);
            }
            bitmapCache.put(key, value);
        }
    }

    public BitmapDrawable get(String key) {
        BitmapDrawable value = null;
        // An empty or null key returns null without touching the cache.
        if (bitmapCache != null && !TextUtils.isEmpty(key)) {
            value = bitmapCache.get(key);
        }
        return value;
    }

    public void putDomData(String key, WaterMarkDomData value) {
        if (key == null || value == null) {
            return;
        }
        synchronized (lock) {
            if (waterMarkCache != null) {
                waterMarkCache.put(key, value);
            }
        }
    }

    public WaterMarkDomData getDomData(String key) {
        WaterMarkDomData value = null;
        synchronized (lock) {
            if (waterMarkCache != null && !TextUtils.isEmpty(key)) {
                value = waterMarkCache.get(key);
            }
        }
        return value;
    }

    public void removeWaterMark(String key) {
        synchronized (lock) {
            if (waterMarkCache != null && !TextUtils.isEmpty(key)) {
                waterMarkCache.remove(key);
            }
        }
    }

    public int releaseWaterMarkElements() {
        synchronized (lock) {
            int result = 0;
            if (waterMarkCache != null) {
                // Iterates over a snapshot so the cache can be read while looping. Every snapshot
                // key is counted, even when its entry is gone or has no root element. Entries stay
                // cached after their root element is recycled.
                final Map<String, WaterMarkDomData> snapshot = waterMarkCache.snapshot();
                for (final String key : snapshot.keySet()) {
                    final WaterMarkDomData dom = waterMarkCache.get(key);
                    if (dom != null && dom.rootElement != null) {
                        dom.rootElement.recycle();
                    }
                    result++;
                }
            }

            return result;
        }
    }

    public void trimBitmapCache(int maxSize) {
        if (bitmapCache != null) {
            // maxSize is in KB here, since sizeOf weighs entries that way.
            bitmapCache.trimToSize(maxSize);
        }
    }

    public void trimWaterMarkCache(int maxSize) {
        synchronized (lock) {
            if (waterMarkCache != null) {
                waterMarkCache.trimToSize(maxSize);
            }
        }
    }

    public void clear() {
        if (bitmapCache != null) {
            bitmapCache.evictAll();
        }
        if (waterMarkCache != null) {
            waterMarkCache.evictAll();
        }
    }

    public static int getBitmapByteSize(BitmapDrawable drawable) {
        final Bitmap bitmap = drawable.getBitmap();
        // Both branches give the bitmap's byte count. Before API 12 it is computed as row bytes
        // times height, e.g. 1200 × 200 = 240000.
        if (Util.hasHoneycombMR1()) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Static, so all instances share one lock for watermark-cache access.
     */
    private static final Object lock = new Object();
}
