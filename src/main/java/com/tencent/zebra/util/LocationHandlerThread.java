/*
 * Background thread whose handler is created once its looper is prepared and is at once sent
 * message 0; until then the handler is null.
 */
package com.tencent.zebra.util;

import android.os.Handler;
import android.os.HandlerThread;

class LocationHandlerThread extends HandlerThread {
	Handler handler;
	final SosoMapLocation locationHelper;

	protected void onLooperPrepared() {
		handler = new LocationHandler(this);
		handler.sendEmptyMessage(0);
	}

	public LocationHandlerThread(SosoMapLocation sosomaplocation, String s) {
		super(s);
		locationHelper = sosomaplocation;
	}
}
