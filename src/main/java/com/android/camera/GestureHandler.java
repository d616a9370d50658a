package com.android.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures on the camera screen: a fast upward swipe opens the watermark bar.
 */
class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    /**
     * Pixels per second, compared with the upward speed.
     */
    private static final int MIN_FLING_VELOCITY = 1000;
    final CameraActivity activity;

    GestureHandler(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null || this.activity.isBusy || this.activity.isThumbBarShown()) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // Only a mostly vertical upward fling counts. Upward means a negative dy and a negative
        // velocityY, hence the sign flip.
        if (dy < 0 && Math.abs(dy) > Math.abs(dx) && -velocityY > MIN_FLING_VELOCITY) {
            this.activity.toggleThumbBar();
            return true;
        }
        return false;
    }
}
