/*
 * Receives report messages on the report thread and passes each ReportInfo to that thread's
 * reporter, one at a time in arrival order.
 */
package com.tencent.zebra.logic.report;

import android.os.Handler;
import android.os.Message;

/**
 * 描述: 上报使用的Handler <br>
 */
class ReportThreadHandler extends Handler {
    final ReportThread thread;

    /**
     * The no-argument Handler constructor binds to the current thread's looper, so this must be
     * built on ReportThread itself.
     */
    ReportThreadHandler(ReportThread thd) {
        super();
        thread = thd;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only a message whose what is 1 is handled, and its obj must be a ReportInfo; every other
        // message is ignored.
        switch (msg.what) {
            case 1:
                ReportInfo rp = (ReportInfo) msg.obj;
                // Runs synchronously on the report thread, one message at a time.
                thread.report.reportSync(rp);
                break;
            default:
                break;
        }
    }
}
