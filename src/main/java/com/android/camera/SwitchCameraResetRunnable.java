/*
 * Sets isActive back to true on the activity that it reaches through the click listener given at
 * construction.
 */
package com.android.camera;

/**
 * Lets the switch-camera button take taps again.
 */
class SwitchCameraResetRunnable implements Runnable {
    final SwitchCameraClickListener listener;

    SwitchCameraResetRunnable(SwitchCameraClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void run() {
        this.listener.activity.isActive = true;
    }
}
