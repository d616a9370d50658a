/*
 * When run, applies a camera size's width-to-height ratio to the module's preview surface.
 */
package com.android.camera;

import android.hardware.Camera;

class AspectRatioRunnable implements Runnable {
    final PhotoModule module;
    final Camera.Size size;

    AspectRatioRunnable(PhotoModule photoModule, Camera.Size size) {
        this.module = photoModule;
        this.size = size;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The cast to double keeps the fraction: 1920 by 1080 gives about 1.78, where integer
        // division would give 1.
        this.module.previewSurface.setAspectRatio((double) this.size.width / this.size.height);
    }
}
