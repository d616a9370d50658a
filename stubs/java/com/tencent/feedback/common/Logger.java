// Stand-in for the crash-report SDK's logger (com.tencent.feedback.common), which no registry
// serves: written for this project from its callers. Writes to the Android log; sends nothing.
package com.tencent.feedback.common;

import android.util.Log;

public class Logger {

    private static final String TAG = "feedback";

    public static void debug(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    private static String format(String format, Object[] args) {
        if (format == null) {
            return "null";
        }
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
