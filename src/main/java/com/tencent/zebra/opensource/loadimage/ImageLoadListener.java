package com.tencent.zebra.opensource.loadimage;

import java.io.File;

/**
 * Told how a download started by ImageLoader.loadImage(url, view, savePath, listener) ended; called
 * on the loader's background thread.
 */
public interface ImageLoadListener {

    /**
     * A memory-cache hit calls this at once, on the calling thread.
     */
    void onLoaded(File file);

    void onFailed(Exception e);
}
