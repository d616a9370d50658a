/*
 * Preview view that receives decoded frames as QImage and lets at most one wait for drawing at a
 * time. A frame that arrives while one is pending only requests another render. Otherwise, with a
 * filter set, it marks a frame present and requests a render. onDrawFrame clears the pending flag
 * before the base class draws.
 */
package com.garbelix.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.valtetor.filter.QImage;
import com.garbelix.camera_sdk.GLCameraPreview;
import com.tencent.camera_sdk.PhoneProperty;

import javax.microedition.khronos.opengles.GL10;

public class CameraPreview_23 extends GLCameraPreview {
	static {
		// On these phones the shared delay becomes seven black draws before frames show.
		if (PhoneProperty.instance().isDelayDisplayGSLView()
				|| !PhoneProperty.instance().isAdaptive()) {
			SHOW_DELAY_COUNT = 7;
		}
	}

	private volatile boolean mWillDrawing; // 保证一个时刻只有一帧在bufferqueue中

	public CameraPreview_23(Context context, AttributeSet attrs) {
		super(context, attrs);  
	}

	public CameraPreview_23(Context context) {
		super(context);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		mWillDrawing = false;
		super.onDrawFrame(gl);
	}

	@Override
	public void onPreviewFrame(byte[] data, int width, int height) {
	}

	@Override
	public void onPreviewFrame(QImage image, Camera camera) {
		if (mWillDrawing) {  
			requestRender();
		} else {
			if (mFilter != null) {
				mAcceptData = false;
				if (mHaveFrame == false) {
					mHaveFrameCount = 0;
				}
				mHaveFrame = true;
				queueEvent(new Runnable() {
					public void run()
					{
					}
				});
				requestRender();
				mWillDrawing = true;
			}
		}
	}
}
