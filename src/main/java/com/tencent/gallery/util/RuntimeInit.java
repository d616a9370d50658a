package com.tencent.gallery.util;

import com.tencent.gallery.ui.TimeUtils;

/**
 * Process-wide set-up of the gallery screens, run once before the first one is created: starts
 * the animation clock.
 */
public class RuntimeInit {
    private static boolean initialized;

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        // Set before the clock starts; later calls return without resetting it.
        initialized = true;
        TimeUtils.update();
    }
}
