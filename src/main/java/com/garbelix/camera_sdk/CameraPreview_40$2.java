package com.garbelix.camera_sdk;

import android.graphics.SurfaceTexture;

/**
 * Called for each new camera frame. It marks that a frame exists and schedules a latch and a
 * render.
 */
final class CameraPreview_40$2 implements SurfaceTexture.OnFrameAvailableListener {
	CameraPreview_40 preview;

	CameraPreview_40$2(CameraPreview_40 camerapreview_40) {
		preview = camerapreview_40;
	}

	public final void onFrameAvailable(SurfaceTexture surfacetexture) {
		// Frames that arrive while paused are dropped, so the view keeps its last image.
		if (preview.mPausePreview) {
			return;
		}

		// On the first frame after a reset, start the black-frame delay count from zero.
		if (preview.mHaveFrame == false) {
			preview.mHaveFrameCount = 0;
		}
		preview.mHaveFrame = true;

		preview.queueEvent(new CameraPreview_40$2$1(this));
		preview.requestRender();
		return;
	}
}
