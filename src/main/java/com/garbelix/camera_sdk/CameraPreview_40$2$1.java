package com.garbelix.camera_sdk;

import com.valtetor.filter.GLSLRender;

/**
 * Runs on the GL thread for each available frame. It latches the image and pushes the texture
 * transform to the native renderer.
 */
final class CameraPreview_40$2$1 implements Runnable {
	private CameraPreview_40$2 owner;

	CameraPreview_40$2$1(CameraPreview_40$2 camerapreview_40$2) {
		owner = camerapreview_40$2;
	}

	public final void run() {
		try {
			// The texture may have been cleared between the frame callback and this task running.
			if (owner.preview.surfaceTexture != null)
			{
				owner.preview.surfaceTexture.updateTexImage();
				owner.preview.surfaceTexture.getTransformMatrix(owner.preview.transformMatrix);
				GLSLRender.nativeUpdateMatrix(owner.preview.transformMatrix);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return;
	}
}
