/*
 * Runnable that asks the WatermarkDB servant's GetPicUrlByKeys function for picture URLs, encoding
 * header and key map into a UTF-8 UniPacket and handing the reply to a PicUrlCallback built on
 * this task.
 */
package com.tencent.zebra.logic.mgr;

import QualaLio.stReqHeader;

import ObraLor.stGetPicUrlByKeysReq;

import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.tencent.zebra.util.http.HttpRequestTask;
import com.tencent.zebra.util.http.RequestHeaders;
import com.tencent.zebra.watermark.ConfigCache;

import java.util.HashMap;

class PicUrlRequestTask implements Runnable {

	final ResourceManager	manager;
	final String			sid;
	final String			keyName;
	final int				mode;
	final Object[]			keys;

	PicUrlRequestTask(ResourceManager manager, String sid, String keyName,
			Object[] keys, int act) {
		this.manager = manager;
		this.sid = sid;
		this.keyName = keyName;
		this.keys = keys;
		this.mode = act;
	}

	@Override
	public void run() {
		// Setting state 1 first means fetchPicUrls, which starts a task only at state 0, starts no
		// second one for this pair meanwhile.
		manager.setState(sid, keyName, 1);
		stReqHeader reqHeader = RequestHeaders.build("WatermarkDB",
				"GetPicUrlByKeys", DisplayConfig.getInstance()
						.getVersionCode(), DisplayConfig.getInstance().getImei());

		stGetPicUrlByKeysReq req = new stGetPicUrlByKeysReq();
		req.keys = new HashMap<String, String>();

		if (keys != null && keys.length > 0) {
			for (Object key : keys) {
				// Each key must be a String. "keyname" and "sid" take this task's own values,
				// other names come from ConfigCache, and empty values are left out.
				String keystr = (String) key;
				String value = null;
				if ("keyname".equals(keystr)) {
					value = keyName;
				} else if ("sid".equals(keystr)) {
					value = sid;
				} else {
					value = ConfigCache.getInstance().getAttr((String) key);
				}

				if (!TextUtils.isEmpty(value)) {
					req.keys.put((String) key, value);
				}
			}
		}

		UniPacket packet = new UniPacket();
		packet.setServantName("WatermarkDB");
		packet.setFuncName("GetPicUrlByKeys");
		packet.setEncodeName("UTF-8");
		packet.put("stReqHeader", reqHeader);
		packet.put("stGetPicUrlByKeysReq", req);
		byte[] ifsRequestData = packet.encode();

		PicUrlCallback responseHandler = new PicUrlCallback(this);

		HttpRequestTask treq = new HttpRequestTask(RequestHeaders.buildUrl(
				"WatermarkDB", "GetPicUrlByKeys"), responseHandler,
				ifsRequestData);
		// Called directly, so the request runs on this task's thread.
		treq.run();
	}
}
