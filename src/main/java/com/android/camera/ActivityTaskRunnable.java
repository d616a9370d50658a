/*
 * Wraps the activity's reportCameraType call in a Runnable so that it can be posted and run later.
 */
package com.android.camera;

class ActivityTaskRunnable implements Runnable {
    final CameraActivity activity;

    ActivityTaskRunnable(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.reportCameraType();
    }
}
