package com.tencent.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A ring that fills clockwise with the progress. startCartoom runs it from 0 to the maximum over a
 * given time: a Timer ticks every 50 ms (ProgressTimerTask) and ProgressHandler steps the value on
 * this view's thread, then tells the callback once it has passed the maximum.
 */
public class RoundProgressBar extends View {
	private static final int TICK_MS = 50;

	final Handler mHandler = new ProgressHandler(this);
	ProgressCallback mCallback;
	TimerTask mTimerTask;
	private Timer mTimer;

	boolean mBCartoom;
	float mCurFloatProcess;
	float mProcessRInterval;
	int mMaxProgress = 100;
	int mSaveMax = 100;
	private int mProgress;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
	}

	public void setCallback(ProgressCallback callback) {
		mCallback = callback;
	}

	public void setMax(int max) {
		mMaxProgress = max;
		mSaveMax = max;
	}

	public synchronized void setProgress(int progress) {
		// Clamped to 0..max, and the callback hears the clamped value.
		mProgress = Math.max(0, Math.min(progress, mMaxProgress));
		if (mCallback != null) {
			mCallback.onProgress(mProgress, mMaxProgress);
		}
		invalidate();
	}

	/** Fills the ring from 0 to the maximum in the given number of milliseconds. */
	public void startCartoom(int durationMs) {
		// Stops any earlier run first, so two timers never step the same ring.
		stopCartoom();
		mCurFloatProcess = 0;
		// Progress per tick. Filling 100 over 3000 ms gives about 1.67 each 50 ms. Durations under
		// 50 ms, including 0 or negative ones, count as 50, which avoids dividing by zero.
		mProcessRInterval = mMaxProgress * (float) TICK_MS / Math.max(durationMs, TICK_MS);
		mBCartoom = true;
		setProgress(0);
		mTimer = new Timer();
		mTimerTask = new ProgressTimerTask(this);
		// The first tick comes after 50 ms. The Timer runs on its own thread, which is why the
		// stepping goes through the handler.
		mTimer.schedule(mTimerTask, TICK_MS, TICK_MS);
	}

	/**
	 * Also callable when nothing runs, because the nulls are checked.
	 */
	public void stopCartoom() {
		mBCartoom = false;
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is one twelfth of the shorter side, at least 2 px; a 120 px view gets 10 px.
		// The oval is inset by the stroke so the ring stays inside the view.
		float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
		mPaint.setStrokeWidth(stroke);
		mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		mPaint.setColor(Color.GRAY);
		canvas.drawArc(mOval, 0, 360, false, mPaint);
		mPaint.setColor(Color.WHITE);
		// A maximum of 0 draws no progress instead of dividing by zero. The sweep starts at the
		// top (-90°).
		float sweep = mMaxProgress > 0 ? 360f * mProgress / mMaxProgress : 0;
		canvas.drawArc(mOval, -90, sweep, false, mPaint);
	}
}
