package com.android.camera_sdk;

import android.graphics.Bitmap;

/**
 * A preview renderer that can also filter a still picture (a bitmap or a JPEG) and rotate a
 * bitmap on its render thread. Filtered results go to the PhotoModuleRenderListener.
 */
public interface PhotoModuleRender {

    /**
     * Only onFilterBitmap must be implemented, because the other two have empty defaults.
     */
    interface PhotoModuleRenderListener {
        void onFilterBitmap(Bitmap bitmap);

        /** Frames per second of the preview; a listener that shows none ignores it. */
        default void onFps(int fps) {
        }

        /** The frame taken by snapShot; a listener that takes none ignores it. */
        default void onSnapBitmap(Bitmap bitmap) {
        }
    }

    void setPhotoModuleRenderListener(PhotoModuleRenderListener listener);

    void filterBitmap(Bitmap bitmap);

    void filterJpeg(byte[] jpegData);

    void snapShot();

    /**
     * Returns the turned bitmap. How the source bitmap is treated is up to the implementation.
     */
    Bitmap rotateBitmap(Bitmap bitmap, int rotation);
}
