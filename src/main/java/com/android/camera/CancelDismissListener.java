package com.android.camera;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back button shown to apps that launched this screen: does what the back key does.
 */
class CancelDismissListener implements View.OnClickListener {
    final CameraActivity activity;

    CancelDismissListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
