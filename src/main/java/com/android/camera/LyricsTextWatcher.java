package com.android.camera;

import android.view.View;

/**
 * A tap on the top hint refreshes the place and weather at once.
 */
class LyricsTextWatcher implements View.OnClickListener {
    final CameraActivity activity;

    LyricsTextWatcher(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onClick(View view) {
        // true refreshes at once; the network receiver passes false.
        this.activity.refreshWeatherIfNeeded(true);
    }
}
