/*
 * Download callback for one sid/keyName resource. A completed file is recorded as an OnlineRes
 * holding the source url and the file's absolute path, saved, marked state 2 and announced through
 * WatermarkManager; a coded error or failure resets the state to 0, so a later downloadResource
 * call starts over.
 */
package com.tencent.zebra.logic.mgr;

import com.tencent.zebra.data.database.OnlineRes;
import com.tencent.zebra.util.http.DownloadCallback;

import java.io.File;

class ResourceDownloadCallback implements DownloadCallback {

	final ResourceManager	manager;
	final String			sid;
	final String			keyName;
	final String			url;

	ResourceDownloadCallback(ResourceManager manager, String sid,
			String keyName, String url) {
		this.manager = manager;
		this.sid = sid;
		this.keyName = keyName;
		this.url = url;
	}

	@Override
	public void onProgress(int p) {

	}

	@Override
	public void onComplete(File file) {
		if (file != null) {
			OnlineRes rt = new OnlineRes();
			rt.sid = sid;
			rt.keyName = keyName;
			rt.content = url;
			rt.file = file.getAbsolutePath();
			manager.saveResource(sid, keyName, rt);
			manager.setState(sid, keyName, 2);
			WatermarkManager.getInstance().notifyDataChanged();
		}
	}

	@Override
	public void onError(Exception e) {

	}

	@Override
	public void onErrorWithCode(Exception e, int code) {
		e.printStackTrace();
		manager.setState(sid, keyName, 0);
	}

	@Override
	public void onFailure(Exception e) {
		e.printStackTrace();
		manager.setState(sid, keyName, 0);
	}
}
