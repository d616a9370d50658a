/*
 * Turns HTTP response callbacks into messages for the owner's callbackHandler: a string response
 * becomes message 10034 with the text in the "resultStr" bundle entry, and a coded error becomes
 * empty message 100341.
 */
package com.tencent.zebra.logic.mgr;

import android.os.Bundle;
import android.os.Message;

import com.tencent.zebra.util.Util;
import com.tencent.zebra.util.http.ResponseCallback;

class MessageResultCallback implements ResponseCallback {

	final WatermarkManager	owner;

	MessageResultCallback(WatermarkManager owner) {
		this.owner = owner;
	}

	@Override
	public void onStringResponse(String responseStr, int resid) {

		// With no handler set, the response is dropped unlogged.
		if (owner.callbackHandler != null) {
			Message retMsg = new Message();
			retMsg.what = 10034;

			Bundle data = new Bundle();
			Util.DisplayInfo("NetworkTool resultStr:" + responseStr);
			data.putSerializable("resultStr", responseStr);
			retMsg.setData(data);
			owner.callbackHandler.sendMessage(retMsg);
		}
	}

	@Override
	public void onBytesResponse(byte[] responseBytes, int resid) {

	}

	@Override
	public void onError(Exception exception) {
		// Uncoded errors are only printed; no message reaches the handler.
		exception.printStackTrace();
	}

	@Override
	public void onErrorWithCode(Exception exception, int code) {
		exception.printStackTrace();
		// As in onStringResponse, nothing is sent when callbackHandler is null.
		if (owner.callbackHandler != null) {
			owner.callbackHandler.sendEmptyMessage(100341);
		}
	}

}
