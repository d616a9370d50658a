/*
 * Dispatches page messages by code. Codes 1 and 2 call onOpened and onStateChanged(false) on the
 * page callback when one is set. Code 3 runs the Runnable in obj. Code 4 reloads the page. Any
 * other code throws.
 */
package com.tencent.gallery.app;

import android.os.Message;

import com.tencent.gallery.ui.GLHandler;
import com.tencent.gallery.ui.GLRoot;

class MainMessageHandler extends GLHandler {
	final GalleryPage page;

	MainMessageHandler(GalleryPage page, GLRoot root) {
		super(root);
		this.page = page;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1: {
			if(page.pageCallback != null){
				page.pageCallback.onOpened();
			}
			break;
		}
		case 2: {
			if(page.pageCallback != null){
				page.pageCallback.onStateChanged(false);
			}
			break;
		}
		case 3: {
			// run the posted task on the GL thread
			((Runnable) message.obj).run();
			break;
		}
		case 4 : {
			page.reload();
			break;
		}
		default:
			throw new AssertionError();
		}
	}
}
