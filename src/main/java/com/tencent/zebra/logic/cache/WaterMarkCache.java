/*
 * LRU cache of parsed watermark DOM data for WaterMarkDataSource. Its maxSize is the watermark
 * count passed in, and removal handling is left to the base class.
 */
package com.tencent.zebra.logic.cache;

import com.tencent.zebra.opensource.LruMemCache;
import com.tencent.zebra.watermark.data.WaterMarkDomData;

class WaterMarkCache extends LruMemCache<String, WaterMarkDomData> {

    final WaterMarkDataSource owner;

    WaterMarkCache(final WaterMarkDataSource owner, int maxSize, int duration) {
        super(maxSize, duration);
        this.owner = owner;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, WaterMarkDomData oldValue,
                                WaterMarkDomData newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }
}
