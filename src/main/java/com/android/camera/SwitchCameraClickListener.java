/*
 * Switches between the cameras on click and ignores clicks while a switch is under way.
 */
package com.android.camera;

import android.view.View;

class SwitchCameraClickListener implements View.OnClickListener {
    final CameraActivity activity;

    SwitchCameraClickListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // isActive acts as a gate: it is cleared before the switch, and a task is posted to run
        // 500 ms later. Clicks that arrive before isActive is set again are dropped.
        if (this.activity.isActive) {
            this.activity.isActive = false;
            this.activity.handler.postDelayed(new SwitchCameraResetRunnable(this), 500L);
            this.activity.photoModule.onSwitchCamera();
        }
    }
}
