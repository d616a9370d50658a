package com.android.camera;

/**
 * Posted after a refresh result tip: the tip goes back to the tap-to-refresh hint.
 */
class HintClearTask implements Runnable {
    final CameraActivity activity;

    HintClearTask(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void run() {
        // Whatever tip shows when this runs is replaced by the first one.
        this.activity.showFirstTip();
    }
}
