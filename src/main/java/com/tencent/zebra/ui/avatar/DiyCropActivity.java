/*
 * Drives the custom crop screen, following the same worker pattern as the avatar crop. onCreate
 * reads the intent path and capture flag, starts a HandlerThread served by CropResultHandler, and
 * builds a CropImageView from the seek bar's starting value. The first onResume sends message 0,
 * and confirm sends message 2 once while cropView.enabled is set. The black and white buttons call
 * setRound(false) and setRound(true) and keep exactly one of them selected. The seek bar runs from
 * 0 to 128 and starts at 64, and its value goes to setFrameIndex only when the user releases the
 * thumb. Every finish first calls cleanupDiy, and onDestroy recycles bitmaps and quits the worker
 * thread.
 */
package com.tencent.zebra.ui.avatar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.gezebra.R;

public class DiyCropActivity extends Activity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private TextView cancelButton;
    private TextView blackButton;
    private TextView whiteButton;
    private TextView confirmButton;
    private SeekBar seekBar;
    private RelativeLayout imageParent;
    private String cropImagePath;
    /**
     * Ensures the initial worker message is sent only on the first resume.
     */
    private boolean pendingLoad = true;
    private int progress = 0;
    boolean fromCapture = false;

    CropImageView cropView = null;

    private HandlerThread workerThread = null;
    private Handler workerHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_diy);

        initViews();

        cropImagePath = getIntent().getStringExtra("key_crop_image_path");
        fromCapture = getIntent().getBooleanExtra("key_is_capture_img", false);

        workerThread = new HandlerThread("DiyCropActivity");
        workerThread.setPriority(Thread.NORM_PRIORITY);
        workerThread.start();
        // Results are handled on the worker looper, off the main thread.
        workerHandler = new CropResultHandler(this, workerThread.getLooper());

        // initViews has already set progress to 64, so the view starts at that frame.
        progress = seekBar.getProgress();
        cropView = new CropImageView(this, cropImagePath, true, progress);
        whiteButton.setSelected(false);
        // Matches the initial selection to the view's non-round default.
        blackButton.setSelected(true);
        imageParent.addView(cropView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Load the image once, on the first resume
        if (pendingLoad && workerHandler != null) {
            workerHandler.sendEmptyMessage(0);
            pendingLoad = false;
        }
    }

    @Override
    protected void onDestroy() {
        if (cropView != null) {
            // Bitmaps are released before the worker quits.
            cropView.recycleBitmaps();
        }

        if (workerThread != null) {
            workerThread.quit();
        }

        super.onDestroy();
    }

    @Override
    public void finish() {
        // Runs on every finish path, including cancel, before the activity closes.
        cropView.cleanupDiy();
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diy_crop_cancel:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;

            case R.id.diy_crop_black:
                cropView.setRound(false);
                whiteButton.setSelected(false);
                blackButton.setSelected(true);
                break;

            case R.id.diy_crop_white:
                cropView.setRound(true);
                whiteButton.setSelected(true);
                blackButton.setSelected(false);
                break;

            case R.id.diy_crop_confirm:
                // Clearing enabled after sending stops repeated taps from sending the message
                // again.
                if (cropView.enabled && workerHandler != null) {
                    workerHandler.sendEmptyMessage(2);
                    cropView.enabled = false;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Intermediate values are ignored; the frame changes only in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Applies the released value, anywhere from 0 to 128.
        cropView.setFrameIndex(seekBar.getProgress());
    }

    private void initViews() {
        cancelButton = (TextView) findViewById(R.id.diy_crop_cancel);
        blackButton = (TextView) findViewById(R.id.diy_crop_black);
        whiteButton = (TextView) findViewById(R.id.diy_crop_white);
        confirmButton = (TextView) findViewById(R.id.diy_crop_confirm);
        imageParent = (RelativeLayout) findViewById(R.id.diy_image_parent);
        seekBar = (SeekBar) findViewById(R.id.diy_seekBar);

        cancelButton.setOnClickListener(this);
        blackButton.setOnClickListener(this);
        whiteButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        // The maximum is set before the progress, so 64 lies inside the range and the thumb starts
        // mid-track.
        seekBar.setMax(128);
        seekBar.setProgress(64);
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
