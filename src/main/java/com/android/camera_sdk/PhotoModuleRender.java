package com.android.camera_sdk;

import android.graphics.Bitmap;

/**
 * A preview renderer that can also filter a still picture (a bitmap or a JPEG) and rotate a
 * bitmap on its render thread. Filtered results go to the PhotoModuleRenderListener.
 */
public interface PhotoModuleRender {

    interface PhotoModuleRenderListener {
        void onFilterBitmap(Bitmap bitmap);
    }

    void setPhotoModuleRenderListener(PhotoModuleRenderListener listener);

    void filterBitmap(Bitmap bitmap);

    void filterJpeg(byte[] jpegData);

    void snapShot();

    Bitmap rotateBitmap(Bitmap bitmap, int rotation);
}
