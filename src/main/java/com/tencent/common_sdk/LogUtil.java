package com.tencent.common_sdk;

import android.os.SystemClock;
import android.util.Log;

/**
 * Logging of the camera code, and timing of its start-up steps.
 */
public class LogUtil {

    /**
     * Silences d, i and printProfile, but never e, so errors are always logged.
     */
    public static boolean enabled = true;

    private static String tag(Object tag) {
        if (tag == null) {
            return "";
        }
        // Any other object tags with its class's simple name, so callers can pass this.
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    public static void d(Object tag, String msg) {
        if (enabled) {
            // String.valueOf makes a null message log as "null" instead of failing.
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void i(Object tag, String msg) {
        if (enabled) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void e(Object tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(Object tag, String msg, Throwable tr) {
        Log.e(tag(tag), String.valueOf(msg), tr);
    }

    /**
     * Start of a timed step: the current uptime in milliseconds.
     */
    public static long updateTime() {
        // Uptime leaves out deep sleep, so a step that spans sleep reads shorter than it was.
        return SystemClock.uptimeMillis();
    }

    /**
     * Logs how long the step begun at start (from updateTime) took.
     */
    public static void printProfile(String step, long start) {
        if (enabled) {
            Log.i("Profile", step + " took " + (SystemClock.uptimeMillis() - start) + " ms");
        }
    }
}
