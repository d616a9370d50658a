package com.tencent.gallery.app;

import android.content.Context;
import android.os.Looper;

import com.tencent.gallery.data.SceneManager;
import com.tencent.gallery.util.TextureCache;

/**
 * What a gallery screen's pages get from the screen that holds them.
 */
public interface GalleryCallbacks {
    Context getContext();

    TextureCache getTextureCache();

    SceneManager getSceneManager();

    /**
     * The main thread's looper, for handlers that must run on the UI thread.
     */
    Looper getMainLooper();
}
