/*
 * Log entry with a level, tag, message and time, kept in a static linked-list pool for reuse.
 * obtain takes the pool head under sPoolLock, or creates a record when the pool is empty. recycle
 * clears the fields and pushes the record back.
 */
package com.tencent.zebra.util;

class LogRecord {
	private static final int MAX_POOL_SIZE = 50;
	public int level;
	public String message;
	private LogRecord next;
	private static LogRecord sPool;
	private static int sPoolSize = 0;
	private static final Object sPoolLock = new Object();
	public String tag;
	public long time;

	public static LogRecord obtain() {
		synchronized (sPoolLock) {
			if (sPool != null) {
				LogRecord m = sPool;
				sPool = sPool.next;
				sPoolSize--;
				return m;
			}
		}
		return new LogRecord();
	}

	public static LogRecord obtain(int level, String tag, String msg,
			long when) {
		LogRecord record = obtain();
		record.level = level;
		record.tag = tag;
		record.message = msg;
		record.time = when;
		return record;
	}

	public LogRecord() {
	}

	public void recycle() {
		reset();
		synchronized (sPoolLock) {
			// Once 50 records are pooled, further recycled records are not kept.
			if (sPoolSize < MAX_POOL_SIZE) {
				this.next = sPool;
				sPool = this;
				sPoolSize++;
			}
		}
	}

	private void reset() {
		this.level = 0;
		this.tag = null;
		this.message = null;
		this.time = 0;
	}
}
