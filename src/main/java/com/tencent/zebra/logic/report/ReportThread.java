/*
 * Runs report work on a background-priority looper thread: once its looper is ready it creates the
 * handler, and post and sendReport pass Runnables or ReportInfo messages to that handler,
 * optionally after a delay.
 */
package com.tencent.zebra.logic.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

/**
 * 描述: 数据上报线程<br>
 */
class ReportThread extends HandlerThread {

    final DataReport report;
    /**
     * Stays null until onLooperPrepared runs on the new thread, so any post or sendReport call
     * made before then is dropped without error.
     */
    Handler handler;

    public ReportThread(DataReport report) {
        super("rpThread", Process.THREAD_PRIORITY_BACKGROUND);
        this.report = report;
    }

    @Override
    protected void onLooperPrepared() {
        handler = new ReportThreadHandler(this);
    }

    public void post(Runnable task) {
        if (handler != null) {
            handler.post(task);
        }
    }

    public void sendReport(ReportInfo rp, int delayMillis) {
        if (handler != null) {
            // What 1 is the only code ReportThreadHandler acts on; any other value is ignored.
            Message msg = handler.obtainMessage(1);
            msg.obj = rp;
            if (delayMillis > 0) {
                handler.sendMessageDelayed(msg, delayMillis);
            } else {
                handler.sendMessage(msg);
            }
        }
    }
}
