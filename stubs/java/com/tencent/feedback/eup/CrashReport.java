// Stand-in for the crash-report SDK (com.tencent.feedback.eup), which no registry serves: written
// for this project from its callers. Keeps what it is given; sends nothing.
package com.tencent.feedback.eup;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the user id and each caught exception handed to it, in this process. Nothing is sent:
 * doUploadExceptionDatas uploads nothing, answers false and keeps the records.
 */
public class CrashReport {

    private static boolean initialized;
    private static String userId;
    private static final List<String> exceptionDatas = new ArrayList<String>();

    public static synchronized void initCrashReport(Context context, boolean enable) {
        initialized = enable;
    }

    public static synchronized void setUserId(Context context, String id) {
        userId = id;
    }

    public static synchronized int countExceptionDatas(Context context) {
        return exceptionDatas.size();
    }

    public static boolean doUploadExceptionDatas() {
        return false;
    }

    /** Keeps the thread name, the exception with its causes, and the detail, if initialized. */
    public static synchronized boolean handleCatchException(Thread thread, Throwable throwable,
                                                            String detail, byte[] extra) {
        if (!initialized || throwable == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(thread == null ? "" : thread.getName()).append(": ");
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            sb.append(t).append(t.getCause() == null ? "" : " <- ");
        }
        if (detail != null) {
            sb.append(" (").append(detail).append(')');
        }
        if (userId != null) {
            sb.append(" user ").append(userId);
        }
        exceptionDatas.add(sb.toString());
        return true;
    }
}
