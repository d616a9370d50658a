package com.tencent.zebra.logic.mgr;

import com.tencent.zebra.logic.cache.ImageLoaderProvider;
import com.tencent.zebra.util.FileUtil;
import com.tencent.zebra.util.http.DownloadCallback;

import java.io.File;

/**
 * Unzips a downloaded archive into destDir, deletes the archive and drops the watermark's cached
 * parse, so it is built again from the new resources.
 */
class UnzipCallback implements DownloadCallback {

	final WatermarkManager	owner;
	final String			destDir;
	final String			resourceName;

	UnzipCallback(WatermarkManager owner, String destDir, String resourceName) {
		this.owner = owner;
		this.destDir = destDir;
		this.resourceName = resourceName;
	}

	@Override
	public void onProgress(int p) {
	}

	@Override
	public void onComplete(File file) {
		// Throws if file is null.
		FileUtil.unZip(file.getAbsolutePath(), destDir);
		file.delete();
		ImageLoaderProvider.getInstance().getCache()
				.removeWaterMark(resourceName);
	}

	@Override
	public void onError(Exception e) {
	}

	@Override
	public void onErrorWithCode(Exception e, int code) {
		e.printStackTrace();
		// Failure only sets the owner's resourcesChanged flag. No retry starts here.
		owner.resourcesChanged = true;
	}

	@Override
	public void onFailure(Exception e) {
		e.printStackTrace();
		owner.resourcesChanged = true;
	}

}
