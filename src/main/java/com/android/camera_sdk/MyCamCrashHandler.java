package com.android.camera_sdk;

import android.util.Log;

/**
 * Reports exceptions that the camera caught and survived. The crash-report service is not part of
 * this build, so a report goes to the log.
 */
public class MyCamCrashHandler {
    private static final String TAG = "MyCamCrashHandler";

    /**
     * Logs at warning level, with the stack trace of e.
     */
    public static void uploadNoCrashButException(Throwable e) {
        Log.w(TAG, "caught exception", e);
    }
}
