/*
 * Two small static helpers: clamp bounds a float to min..max, and getExternalStoragePath returns
 * the external storage root as an absolute path.
 */
package com.tencent.gallery.util;

import android.os.Environment;

public class MathUtils {

    /** value limited to min..max. */
    public static float clamp(float value, float min, float max) {
        if (value > max) return max;
        if (value < min) return min;
        return value;
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
