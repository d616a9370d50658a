package com.tencent.gallery.ui;

import android.os.SystemClock;

/**
 * The animation clock: one time per frame, so every animation of a frame reads the same value.
 * update() takes the current uptime; get() returns the last one taken.
 */
public class TimeUtils {
    /**
     * -1 means never updated; get then takes the time itself.
     */
    private static volatile long now = -1;

    public static void update() {
        // Volatile write, so other threads see the new time.
        now = SystemClock.uptimeMillis();
    }

    public static long get() {
        if (now == -1) {
            update();
        }
        return now;
    }
}
