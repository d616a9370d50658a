/*
 * Runs the photo module's work on the handler's thread, one message code per task. The module's
 * helpers post these codes, for example the open thread (9, 10, 5, 31), the autofocus callback
 * (28) and the error callback (31). The codes cover preview setup, first-time initialisation,
 * parameter updates, rotation polling, the steps after the camera opens or fails to open,
 * switching to front or back capture, and focus area display. They also cover deferred tasks,
 * processing a captured photo and finishing with a result code. Codes without their own case do
 * nothing.
 */
package com.android.camera;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.android.camera_sdk.CameraHolder;
import com.tencent.camera_sdk.PhoneProperty;
import com.tencent.gallery.common_sdk.ApiHelper;
import com.tencent.gezebra.R;

class PhotoMessageHandler extends Handler {
    final PhotoModule module;

    PhotoMessageHandler(PhotoModule photoModule) {
        this.module = photoModule;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        byte[] bArr = null;
        switch (message.what) {
            case 1:
                this.module.setupPreview();
                return;
            case 2:
                this.module.initializeFirstTime();
                return;
            case 3:
                // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so clearing it lets the
                // screen turn off again.
                this.module.activity.getWindow().clearFlags(128);
                return;
            case 4:
                this.module.setCameraParametersWhenIdle(0);
                return;
            case 5:
                // The preview orientation is set again only when the display rotation differs from
                // the one the module last applied.
                if (Util.getDisplayRotation(this.module.activity) != this.module.displayRotation) {
                    this.module.setDisplayOrientation();
                }
                // keep polling the rotation for a while after the camera started
                if (SystemClock.uptimeMillis() - this.module.cameraStartTime < 5000) {
                    // The message re-posts itself every 100 ms, giving about 50 checks in the five
                    // seconds after cameraStartTime; after that the loop stops.
                    this.module.handler.sendEmptyMessageDelayed(5, 100L);
                    return;
                }
                return;
            case 6:
                this.module.showTapToFocusHint();
                return;
            case 7:
                this.module.restartCamera();
                return;
            case 8:
                ((CameraScreenNail) this.module.activity.screenNail).startSwitchAnim();
                return;
            case 9:
                this.module.initializeAfterCameraOpen();
                // After the post-open setup, the activity is told through its own handler with
                // message 20005.
                this.module.activity.handler.sendEmptyMessage(20005);
                return;
            case 10:
                // Clearing openThread marks the open as done, and the module enters camera state
                // 1.
                this.module.openThread = null;
                this.module.setCameraState(1);
                // Without SurfaceTexture, the preview is drawn through previewHolder, so the
                // display is attached here. A failure finishes the activity through message 31.
                if (!ApiHelper.HAS_SURFACE_TEXTURE) {
                    try {
                        this.module.cameraDevice.setPreviewDisplayAsync(this.module.previewHolder);
                    } catch (Exception e) {
                        this.module.handler.sendEmptyMessage(31);
                    }
                }
                this.module.startFaceDetection();
                if (!ApiHelper.HAS_SURFACE_TEXTURE) {
                    if (!PhoneProperty.instance().isCloseFrontFilter()) {
                    }
                    // Only in that case is the UI told here that the preview is ready.
                    this.module.photoUi.onPreviewReady();
                    return;
                }
                return;
            case 11:
                // Codes 11 and 12 also clear openThread, then set a failure flag and show an
                // error: 11 for an open that failed, 12 for a disabled camera.
                this.module.openThread = null;
                this.module.openCameraFailed = true;
                Util.showError(this.module.activity, R.string.cannot_connect_camera);
                return;
            case 12:
                this.module.openThread = null;
                this.module.cameraDisabled = true;
                Util.showError(this.module.activity, R.string.camera_disabled);
                return;
            case 13:
                this.module.refreshUiState();
                return;
            case 14:
                this.module.refreshSettings();
                return;
            case 15:
                this.module.restartCamera();
                return;
            case 16:
                new PhotoDialogListener(this);
                return;
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 24:
            case 25:
            default:
                return;
            // Code 22 switches to the front camera if another one is active, and 23 switches away
            // from the front camera if it is active. Both then hide the review image, show the
            // control bar, hide the shutter switcher, refresh the controls and enter capture mode.
            case 22:
                this.module.photoUi.showReviewImage(null, false);
                if (this.module.cameraId != CameraHolder.instance().getFrontCameraId()) {
                    this.module.onSwitchCamera();
                }
                this.module.photoUi.getControlBar().setVisibility(View.VISIBLE);
                this.module.activity.getShutterSwitcher().setVisibility(View.GONE);
                this.module.photoUi.refreshControls();
                this.module.enterCaptureMode();
                return;
            case 23:
                this.module.photoUi.showReviewImage(null, false);
                if (this.module.cameraId == CameraHolder.instance().getFrontCameraId()) {
                    this.module.onSwitchCamera();
                }
                this.module.photoUi.getControlBar().setVisibility(View.VISIBLE);
                this.module.activity.getShutterSwitcher().setVisibility(View.GONE);
                this.module.photoUi.refreshControls();
                this.module.enterCaptureMode();
                return;
            case 26:
                this.module.onOrientationChanged(message.arg1);
                return;
            case 27:
                // Unblocks the focus view. When focus areas are supported, an arg1 of 1 shows the
                // focus area and any other value hides it.
                if (this.module.focusView != null) {
                    this.module.focusView.setBlockFocus(false);
                    if (this.module.focusAreaSupported) {
                        if (message.arg1 == 1) {
                            this.module.focusView.setShowFocusArea(true);
                            return;
                        } else {
                            this.module.focusView.setShowFocusArea(false);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 28:
                // This is the delayed result from AutoFocusHandler, where arg1 of 1 means success.
                // It goes to the focus manager with the shutter's pressed state, just as a slow
                // result does.
                this.module.setCameraState(1);
                if (message.arg1 == 1) {
                    this.module.focusManager.onAutoFocus(true, this.module.shutterButton.isPressed());
                    return;
                } else {
                    this.module.focusManager.onAutoFocus(false, this.module.shutterButton.isPressed());
                    return;
                }
            case 29:
                this.module.handleDeferredTask();
                return;
            case 30:
                System.currentTimeMillis();
                CameraActivity cameraActivity = this.module.activity;
                // A null obj is passed on as null image data.
                if (message.obj != null) {
                    bArr = (byte[]) message.obj;
                }
                cameraActivity.processCapturedPhoto(bArr, false);
                return;
            case 31:
                // Codes 31 and 32 both finish the activity with no data, using codes 102 and 101
                // respectively.
                this.module.activity.finishWithCode(102, null);
                return;
            case 32:
                this.module.activity.finishWithCode(101, null);
                return;
        }
    }
}
