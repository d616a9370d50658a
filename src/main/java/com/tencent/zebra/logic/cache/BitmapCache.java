/*
 * LRU cache of bitmap drawables for WaterMarkDataSource, whose size limit is given in kilobytes.
 */
package com.tencent.zebra.logic.cache;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.zebra.opensource.LruMemCache;
import com.tencent.zebra.opensource.loadimage.ReusableDrawable;

class BitmapCache extends LruMemCache<String, BitmapDrawable> {

    final WaterMarkDataSource owner;

    BitmapCache(final WaterMarkDataSource owner, int maxSize, int duration) {
        super(maxSize, duration);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, BitmapDrawable value) {
        // Weighs entries in KB, at least 1 so tiny bitmaps still count. For example, a 300×200
        // ARGB_8888 bitmap is 240000 bytes, giving 234.
        int size = WaterMarkDataSource.getBitmapByteSize(value) / 1024;
        return size == 0 ? 1 : size;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue,
                                BitmapDrawable newValue) {
        // Undoes the in-use mark set by WaterMarkDataSource.put, but only when evicted is true.
        if (evicted && ReusableDrawable.class.isInstance(oldValue)) {
            final ReusableDrawable reusableDrawable = (ReusableDrawable) oldValue;
            reusableDrawable.setInUse(false);
        }
    }
}
