/*
 * Parses a JSON version-check reply into a FaceRecord for an optional ImpressionCallback. Ret goes
 * into the index; when it is 0, the Data string is parsed again as JSON and its fields go into
 * FaceRecord's setters as they stand (versioncode as path, versionname as name, whatisnew as text,
 * btn1 as label, btn2 as value, title as tag). A parse error goes to onError instead of onSuccess.
 */
package com.tencent.zebra.logic.mgr;

import com.tencent.zebra.logic.face.FaceRecord;
import com.tencent.zebra.logic.face.ImpressionCallback;
import com.tencent.zebra.util.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback implements ResponseCallback {

	final WatermarkManager		owner;
	final ImpressionCallback	callback;

	VersionCheckCallback(WatermarkManager owner, ImpressionCallback call) {
		this.owner = owner;
		this.callback = call;
	}

	@Override
	public void onStringResponse(String responseStr, int resid) {
		FaceRecord record = null;
		// A null reply skips parsing and passes null to onSuccess.
		if (responseStr != null) {
			try {
				JSONObject jsonObj = new JSONObject(responseStr);
				record = new FaceRecord();
				record.setIndex(jsonObj.getInt("Ret"));
				if (record.getIndex() == 0) {
					String dataStr = jsonObj.getString("Data");
					if (dataStr != null) {
						record.setSelected(true);
						JSONObject jsonObj1 = new JSONObject(dataStr);
						record.setPath(jsonObj1.getString("versioncode"));
						record.setName(jsonObj1.getString("versionname"));
						// Two backslashes followed by n become a real line break.
						record.setText(jsonObj1.getString("whatisnew").replace(
								"\\\\n", "\n"));
						record.setUrl(jsonObj1.getString("url"));
						record.setLabel(jsonObj1.getString("btn1"));
						record.setValue(jsonObj1.getString("btn2"));
						record.setTag(jsonObj1.getString("title"));
					} else {
						record.setSelected(false);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (callback != null) {
					callback.onError(e);
				}
				return;
			} finally {
				// 为了避免联网失败时候，此控件不消失，所以错误也要回调到主界面
			}
		}
		if (callback != null) {
			callback.onSuccess(record);
		}

	}

	@Override
	public void onBytesResponse(byte[] responseBytes, int resid) {

	}

	@Override
	public void onError(Exception exception) {

	}

	@Override
	public void onErrorWithCode(Exception exception, int code) {
		if (callback != null) {
			callback.onError(exception);
		}
	}

}
