/*
 * Click handler bound to one camera id; a click on its view passes that id to the switcher's
 * onCameraSelected.
 */
package com.android.camera.ui;

import android.view.View;

class CameraSelectListener implements View.OnClickListener {
	final CameraSwitcher switcher;
	final int cameraId;

	CameraSelectListener(CameraSwitcher switcher, int cameraId) {
		this.switcher = switcher;
		this.cameraId = cameraId;
	}

	@Override
	public void onClick(View v) {
		switcher.onCameraSelected(cameraId);
	}
}
