/*
 * Handler that answers the hide message by fading out the zoom bar. Messages with any other what
 * value are ignored.
 */
package com.android.camera.ui;

import android.os.Handler;
import android.os.Message;

class ZoomHandler extends Handler {
	final ZoomRenderer zoomRenderer;

	ZoomHandler(ZoomRenderer zoomRenderer) {
		this.zoomRenderer = zoomRenderer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ZoomRenderer.MSG_HIDDENZOOM: {
			zoomRenderer.hiddenZoom();
			break;
		}
		default: {

		}
		}

	}
}
