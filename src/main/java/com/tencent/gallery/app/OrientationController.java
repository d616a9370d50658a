package com.tencent.gallery.app;

import android.app.Activity;
import android.view.OrientationEventListener;

import com.android.camera.Util;

/**
 * Follows the device orientation for a gallery screen while started: orientation is the sensor
 * reading rounded to 0/90/180/270, and while enabled each change becomes the screen's
 * displayOrientation.
 */
public class OrientationController {
    /**
     * Until the first reading this stays unknown, and updateOrientation leaves displayOrientation
     * as it was.
     */
    int orientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    boolean enabled;
    private int displayOrientation;
    private final OrientationTracker tracker;

    public OrientationController(Activity activity) {
        tracker = new OrientationTracker(this, activity);
    }

    static int computeOrientation(int reading, int previous) {
        return Util.roundOrientation(reading, previous);
    }

    public void start() {
        enabled = true;
        // Without a sensor the tracker stays off, orientation stays unknown, but enabled is still
        // set.
        if (tracker.canDetectOrientation()) {
            tracker.enable();
        }
    }

    public void stop() {
        enabled = false;
        // disable is called even when enable never was.
        tracker.disable();
    }

    void updateOrientation() {
        if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            displayOrientation = orientation;
        }
    }
}
