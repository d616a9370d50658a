package com.tencent.zebra.util;

/**
 * Runnable that refreshes the title bar progress state for the loading adapter.
 */
class TitlebarProgressTask implements Runnable {
	final ImageLoadListener listener;

	TitlebarProgressTask(ImageLoadListener imageloadlistener) {
		listener = imageloadlistener;
	}

	public void run() {
		DialogUtils.checkTitlebarProgress(
				listener.adapter.dialog.getTitleBar(),
				listener.adapter.chooserHelper, false);
	}
}
