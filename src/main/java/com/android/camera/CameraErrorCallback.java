/*
 * Counts camera errors for the photo module. The first two errors restart the camera unless their
 * code is 100; a later error, or code 100, sends message 31, which finishes the activity with code
 * 102.
 */
package com.android.camera;

import android.hardware.Camera;

class CameraErrorCallback implements Camera.ErrorCallback {
    final PhotoModule module;

    CameraErrorCallback(PhotoModule photoModule) {
        this.module = photoModule;
    }

    @Override // android.hardware.Camera.ErrorCallback
    public void onError(int i, Camera camera) {
        this.module.cameraErrorCount++;
        if (this.module.cameraErrorCount <= 2 && i != 100) {
            this.module.restartCamera();
        } else {
            this.module.handler.sendEmptyMessage(31);
        }
    }
}
