/*
 * Runs AdDialog.showDialog on the looper given at construction when message 0 arrives; other
 * message codes are ignored.
 */
package com.tencent.zebra.logic.advert;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AdDialogHandler extends Handler {

	final AdDialog adDialog;

	AdDialogHandler(AdDialog ad, Looper looper) {
		super(looper);
		adDialog = ad;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 0:
			adDialog.showDialog();
		default:
			break;

		}
	}
}
