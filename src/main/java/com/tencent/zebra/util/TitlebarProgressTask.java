/*
 * Runnable that refreshes the adapter dialog's title bar progress, passing the chooser helper and
 * false.
 */
package com.tencent.zebra.util;

class TitlebarProgressTask implements Runnable {
	final GridImageLoadListener listener;

	TitlebarProgressTask(GridImageLoadListener imageloadlistener) {
		listener = imageloadlistener;
	}

	public void run() {
		DialogUtils.checkTitlebarProgress(
				listener.adapter.dialog.getTitleBar(),
				listener.adapter.chooserHelper, false);
	}
}
