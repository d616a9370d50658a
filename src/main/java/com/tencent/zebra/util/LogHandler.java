/*
 * Handler that, on its looper, takes each type 1 message carrying a LogRecord, passes the record
 * to QZLog's file and listener outputs, and then recycles it into the LogRecord pool.
 */
package com.tencent.zebra.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LogHandler extends Handler {
	public LogHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		LogRecord record = null;
		switch (msg.what) {
		case 1:
			record = (LogRecord) msg.obj;
			QZLog.logToFile(record.level, record.tag, record.message,
					record.time);
			QZLog.logToListener(record.level, record.tag, record.message,
					record.time);
			break;
		}
		if (record != null) {
			record.recycle();
		}
	}
}
