/*
 * Receives the camera's autofocus result, measures how long focusing took, and passes the result
 * to the focus manager. Fast results are delayed through the module's handler.
 */
package com.android.camera;

import android.hardware.Camera;
import android.os.Message;

import com.tencent.common_sdk.LogUtil;

final class AutoFocusHandler implements Camera.AutoFocusCallback {
    final PhotoModule module;

    AutoFocusHandler(PhotoModule photoModule) {
        this.module = photoModule;
    }

    @Override // android.hardware.Camera.AutoFocusCallback
    public void onAutoFocus(boolean z, Camera camera) {
        // Results that arrive after the module has paused are dropped.
        if (!this.module.paused) {
            this.module.autoFocusTime = System.currentTimeMillis() - this.module.autoFocusStartTime;
            LogUtil.i(PhotoModule.TAG, "mAutoFocusTime = " + this.module.autoFocusTime + "ms");
            // a focus result arriving in under 500 ms is handed on after a delay
            if (this.module.autoFocusTime < 500) {
                // Message 28 carries success in arg1, and the handler later applies it the same
                // way as the slow path below. So a focus that finishes in 200 ms is reported 1.5 s
                // later.
                Message message = new Message();
                message.what = 28;
                message.arg1 = z ? 1 : 0;
                this.module.handler.sendMessageDelayed(message, 1500L);
                return;
            }
            // A slow result replaces any delayed one still queued, so the focus manager is not
            // told twice.
            if (this.module.handler.hasMessages(28)) {
                this.module.handler.removeMessages(28);
            }
            this.module.setCameraState(1);
            this.module.focusManager.onAutoFocus(z, this.module.shutterButton.isPressed());
        }
    }
}
