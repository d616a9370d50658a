/*
 * Mutable record of region decoding for one item: timing marks, a loading flag, the decoder, the
 * tile image and the loaders that produce them.
 */
package com.tencent.gallery.app;

import android.graphics.BitmapRegionDecoder;

import com.tencent.gallery.util.FutureLoader;
import com.tencent.gallery.ui.TileImage;

class RegionDecodeState {
    /**
     * Time fields hold -1 until a time is recorded.
     */
    public long startTime = -1;
    
    public long endTime = -1;
    
    public boolean loading = false;
    
    public long lastUpdate = -1;
    
    public BitmapRegionDecoder decoder; 

    public TileImage bitmap;
    
    public FutureLoader<BitmapRegionDecoder> decoderLoader;
    public FutureLoader<TileImage> bitmapLoader;
}
