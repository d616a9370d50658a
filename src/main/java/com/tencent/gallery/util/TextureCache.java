package com.tencent.gallery.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps that GL pages upload as textures, kept by key up to a budget in bytes (a quarter of the
 * heap limit by default).
 */
public class TextureCache extends LruCache<String, Bitmap> {

    public TextureCache() {
        // LruCache takes an int budget; a 256 MB heap gives 64 MB.
        super((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 4));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // A 1000x500 ARGB_8888 bitmap: 4000 row bytes times 500 = 2,000,000.
        return value.getRowBytes() * value.getHeight();
    }
}
