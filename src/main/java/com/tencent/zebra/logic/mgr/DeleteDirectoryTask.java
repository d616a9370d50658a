/*
 * Runnable that deletes the directory at path with FileUtil, on whatever thread runs it.
 */
package com.tencent.zebra.logic.mgr;

import com.tencent.zebra.util.FileUtil;

class DeleteDirectoryTask implements Runnable {

	final WatermarkManager	owner;
	final String			path;

	DeleteDirectoryTask(WatermarkManager own, String path) {
		this.owner = own;
		this.path = path;
	}

	@Override
	public void run() {
		FileUtil.deleteDirectory(path);
	}

}
