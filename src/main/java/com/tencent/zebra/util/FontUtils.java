package com.tencent.zebra.util;

import android.os.Handler;

/**
 * The state of one font download, shared with its FontDownloadTask: the address of the font, its
 * name, its size once the server has told it, and the handler told of the progress.
 */
class FontUtils {
	Handler mHandler;
	String mFontName;
	String mFontDownloadUri;
	long mFileSize;

	/**
	 * Tells the handler how the download goes: what is 1 while it runs, 2 when it is done and 4
	 * when it failed; arg1 is the percent, obj the font name.
	 */
	void sendDownloadMsg(int what, String fontName, int progress) {
		// Progress is dropped when no handler is set, so a download can run with no one listening.
		if (mHandler != null)
			mHandler.obtainMessage(what, progress, 0, fontName).sendToTarget();
	}
}
