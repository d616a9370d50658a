/*
 * Opens the camera on a background thread for the photo module. It reads the camera's parameters,
 * waits for the preview side, sets parameters and starts the preview, posting messages 9, 10 and 5
 * to the module's handler as each stage is reached. cancel sets a volatile flag that is checked
 * between stages, so work stops at the next check but a finished stage is not undone. Any
 * exception is reported as message 31.
 */
package com.android.camera;

import android.os.SystemClock;

import com.android.camera_sdk.CameraHardwareException;

class CameraOpenThread extends Thread {
    private volatile boolean cancelled;
    final PhotoModule module;

    CameraOpenThread(PhotoModule photoModule) {
        this.module = photoModule;
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        try {
            if (!this.cancelled) {
                this.module.cameraDevice = Util.openCamera(this.module.activity, this.module.cameraId);
                this.module.cameraParams = this.module.cameraDevice.getParameters();
                // Blocks until previewCondition is opened, so capabilities and parameters are set
                // only once the preview side is ready.
                this.module.previewCondition.block();
                this.module.initializeCapabilities();
                // The focus manager is created once and then kept when the camera is reopened.
                if (this.module.focusManager == null) {
                    this.module.initializeFocusManager();
                }
                if (!this.cancelled) {
                    this.module.setCameraParameters(-1);
                    // On the handler's thread, message 9 runs initializeAfterCameraOpen. Message
                    // 10 completes the open and starts face detection, and message 5 starts
                    // rotation polling timed from cameraStartTime.
                    this.module.handler.sendEmptyMessage(9);
                    if (!this.cancelled) {
                        this.module.startPreview();
                        this.module.handler.sendEmptyMessage(10);
                        // cameraStartTime is set before message 5, which reads it, is sent, so the
                        // five-second polling window starts here.
                        this.module.cameraStartTime = SystemClock.uptimeMillis();
                        this.module.handler.sendEmptyMessage(5);
                    }
                }
            }
        } catch (CameraHardwareException e) {
            this.module.handler.sendEmptyMessage(31);
        } catch (Exception e2) {
            this.module.handler.sendEmptyMessage(31);
        }
    }
}
