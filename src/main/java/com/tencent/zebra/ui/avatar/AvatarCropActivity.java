/*
 * Drives the avatar crop screen. onCreate reads the image path and capture flag from the intent,
 * starts a background HandlerThread whose looper serves a CropHandler, and adds a CropImageView
 * for that path to the image container. The first onResume sends message 0 to the worker. Confirm
 * sends message 2 once and then clears cropView.enabled, and cancel finishes with RESULT_CANCELED.
 * onDestroy recycles the view's bitmaps before quitting the worker thread. getImageWidth and
 * getImageHeight report the container size, or 0 when it is not bound.
 */
package com.tencent.zebra.ui.avatar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tencent.gezebra.R;

public class AvatarCropActivity extends Activity implements View.OnClickListener {
	
	private Button cancelButton;
	private Button confirmButton;
	private RelativeLayout imageParent;
	private String cropImagePath;
	/**
	 * Ensures the initial message is sent only once even though onResume repeats.
	 */
	private boolean firstResume = true;
	boolean fromCapture = false;
	
	CropImageView cropView = null;

	private HandlerThread workerThread = null;
	private Handler workerHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_avatar);		
		
		initViews();

		cropImagePath = getIntent().getStringExtra("key_crop_image_path");
		fromCapture = getIntent().getBooleanExtra("key_is_capture_img", false);
		
		workerThread = new HandlerThread("AvatarCropActivity");
		workerThread.setPriority(Thread.NORM_PRIORITY);
		workerThread.start();
		// The handler is bound to the worker looper, so its messages run off the main thread.
		workerHandler = new CropHandler(this, workerThread.getLooper());

		cropView = new CropImageView(this, cropImagePath);

		imageParent.addView(cropView);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Load the image once, on the first resume
		if (firstResume && workerHandler != null) {
			workerHandler.sendEmptyMessage(0);
			firstResume = false;
		}
	}

	@Override
	protected void onDestroy() {
		if (cropView != null) {
			cropView.recycleBitmaps();
		}
		
		if (workerThread != null) {
			// Quitting the looper stops the worker; messages still pending are dropped.
			workerThread.quit();
		}
		
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar_crop_cancel:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;

		case R.id.avatar_crop_confirm:
			// Clearing enabled after sending blocks repeat taps from queueing the message twice.
			if (cropView.enabled && workerHandler != null) {
				workerHandler.sendEmptyMessage(2);
				cropView.enabled = false;
			}
			break;

		default:
			break;
		}
	}

	private void initViews() {
		cancelButton = (Button) findViewById(R.id.avatar_crop_cancel);
		confirmButton = (Button) findViewById(R.id.avatar_crop_confirm);
		imageParent = (RelativeLayout) findViewById(R.id.avatar_image_parent);
		
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);		
	}

	public int getImageWidth() {
		if (imageParent != null) {
			// The container reports 0 until it has been laid out.
			return imageParent.getWidth();
		} else {
			return 0;
		}
	}

	public int getImageHeight() {
		if (imageParent != null) {
			return imageParent.getHeight();
		} else {
			return 0;
		}
	}
}
