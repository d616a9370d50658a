/*
 * Decodes the push-fetch reply as a UniPacket. When the server reports a pending push, it records
 * the push version, posts notification 1 carrying the push fields and sends a report. Each
 * decoding step returns early on an empty, missing or non-success part. The finally block still
 * runs on those early returns, so the rescheduling in PushService happens either way.
 */
package com.tencent.zebra.logic.servermanager;

import QualaLio.stRspHeader;

import ObraLor.stAndroidPush;
import ObraLor.stWMDBAndroidPushRsp;

import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.gezebra.R;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.util.http.ResponseCallback;

/**
 * Handles the push fetch response and always sets the next hourly fetch alarm once a byte response
 * arrives or the request fails.
 */
class PushCallback implements ResponseCallback {
	
	final PushService service;
	
	PushCallback(PushService service){
		this.service = service;
	}

	@Override
	public void onStringResponse(String response, int requestCode) {
	}

	@Override
	public void onBytesResponse(byte[] response, int requestCode) {
		try {
			// A null or empty body returns here, but the finally block below still arms the next
			// fetch.
			if (null == response || response.length == 0)
				return;
			UniPacket uniPacket = new UniPacket();
			uniPacket.setEncodeName("UTF-8");
			uniPacket.decode(response);
			stRspHeader rsp = (stRspHeader) uniPacket.get("stRspHeader");
			// A missing header or a non-zero iRet ends handling with no notification.
			if (null == rsp || rsp.iRet != 0)
				return;
			stWMDBAndroidPushRsp androidPushRsp = (stWMDBAndroidPushRsp) uniPacket.get("stWMDBAndroidPushRsp");
			// A negative retAndroidPush is treated as an error; among the other values, only 1
			// posts a notification and 0 or anything above 1 does nothing.
			if (null == androidPushRsp || androidPushRsp.retAndroidPush < 0)
				return;
			if (androidPushRsp.retAndroidPush == 1) {// 有推送
				stAndroidPush push = androidPushRsp.androidPush;
				// Stored through VersionPrefs, which getPushVersion reads when the next request's
				// pushVersion field is filled.
				service.savePushVersion(androidPushRsp.curPushVersion);
				Bundle bundle = new Bundle();
				bundle.putInt("mode", push.mode);
				bundle.putString("wmId", push.wmId);
				bundle.putString("keyname", push.keyname);
				bundle.putString("sceneId", push.sceneId);
				// Id 1 is the server-push notification that cancelNotifications clears; the bundle
				// becomes extras on the intent that opens CameraActivity.
				service.showNotification(push.content, service.context.getString(R.string.push_title), push.content, 1, bundle);
				ReportInfo report = ReportInfo.create(10, 1);
				DataReport.getInstance().report(report);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			service.scheduleAlarm("com.tencent.zebra.getPush");
		}
	}

	@Override
	public void onErrorWithCode(Exception error, int requestCode) {
		error.printStackTrace();
		service.scheduleAlarm("com.tencent.zebra.getPush");
	}

	@Override
	public void onError(Exception error) {
		error.printStackTrace();
		service.scheduleAlarm("com.tencent.zebra.getPush");
	}
}
