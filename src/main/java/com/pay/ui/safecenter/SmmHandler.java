/*
 * Shows a toast in the activity for messages whose what is 0, taking the text from msg.obj; it
 * ignores any other message.
 */
package com.pay.ui.safecenter;

import android.os.Handler;
import android.os.Message;

import com.pay.ui.common.APCommonMethed;

/**
 * 显示提示消息
 */
final class SmmHandler extends Handler {

	private APSmmActivity activity;

	SmmHandler(APSmmActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// obj must be a String, or this cast throws.
			String s = (String) msg.obj;
			APCommonMethed.showToast(activity,s,null, false);
		}
	}
}
