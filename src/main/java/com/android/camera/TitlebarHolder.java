package com.android.camera;

/**
 * Run on the UI thread once the start-up data is loaded: shows the top bar with the
 * tap-to-refresh hint, and the chosen category on the picker button.
 */
class TitlebarHolder implements Runnable {
    final ActivityInitTask task;

    TitlebarHolder(ActivityInitTask initTask) {
        this.task = initTask;
    }

    @Override
    public void run() {
        // Everything goes through the init task's activity, which must be set before this runs.
        this.task.activity.setTopBarVisible(true);
        this.task.activity.showFirstTip();
        this.task.activity.refreshWatermarkSelection();
    }
}
