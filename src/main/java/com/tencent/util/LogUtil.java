/*
 * Sends messages to android.util.Log at verbose or error level; String.valueOf turns a null
 * message into the text "null".
 */
package com.tencent.util;

import android.util.Log;

/**
 * Logging of the shared components.
 */
public class LogUtil {

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
