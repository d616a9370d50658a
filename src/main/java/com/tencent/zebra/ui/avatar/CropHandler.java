/*
 * On message 2, saves the crop from the activity's view and returns its path and the activity's
 * capture flag as an OK result, then finishes the activity. Other messages are ignored. The path
 * is null when saveCrop could not save.
 */
package com.tencent.zebra.ui.avatar;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CropHandler extends Handler {
	final AvatarCropActivity activity;

	CropHandler(AvatarCropActivity activity, Looper looper) {
		super(looper);

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:

			String path = activity.cropView.saveCrop();

			Intent intent = new Intent();

			intent.putExtra("key_crop_avatar_path", path);
			intent.putExtra("key_is_capture_img", activity.fromCapture);

			activity.setResult(Activity.RESULT_OK, intent);

			activity.finish();
			break;

		default:
			break;
		}
	};
}
