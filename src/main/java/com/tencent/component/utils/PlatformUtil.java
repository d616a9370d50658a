package com.tencent.component.utils;

import android.os.Build;

/**
 * The platform the app runs on.
 */
public class PlatformUtil {

    /**
     * The SDK level, e.g. 8 for Froyo.
     */
    public static int version() {
        // This is the level of the running device, not the one the app was built for.
        return Build.VERSION.SDK_INT;
    }
}
