/*
 * Passes each known sensor angle to OrientationController.
 */
package com.tencent.gallery.app;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Feeds device orientation changes into the controller and updates it
 * while it is enabled.
 */
class OrientationTracker extends OrientationEventListener {
    final OrientationController controller;
    public OrientationTracker(OrientationController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // An unknown angle, reported when the device lies flat, is dropped so the stored
        // orientation keeps its last value.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        // The new value is derived from the raw angle and the previous value. It is stored even
        // while the controller is disabled, so it stays current.
        controller.orientation = OrientationController.computeOrientation(orientation, controller.orientation);
        if (controller.enabled) {
            controller.updateOrientation();
        }
    }
}
