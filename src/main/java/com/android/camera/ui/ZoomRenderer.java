/*
 * Draws a vertical zoom slider and turns touches on it into zoom indices for a listener. Layout
 * places the bar near the right edge, with the enlarge icon above it and the narrow icon below.
 * onDraw paints these and a thumb whose height follows mCurrentPos, which is set from outside
 * through setZoom. A down inside the touch area starts a drag that reports values until the finger
 * lifts, the gesture is cancelled, or the finger leaves a wider pressed area. showZoom fades the
 * bar in and queues a hide two seconds later through the handler; hiddenZoom fades it out.
 */
package com.android.camera.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.tencent.gallery.anim.Animation;
import com.tencent.gezebra.R;

public class ZoomRenderer extends OverlayRenderer implements
		ScaleGestureDetector.OnScaleGestureListener {
	/**
	 * Told about a zoom drag and each value it sets.
	 */
	public interface OnZoomChangedListener {
		void onZoomStart();

		void onZoomEnd();

		void onZoomValueChanged(int index);
	}

	public final static int ANI_DURATION = 400;
	public final static int MSG_CANCELSCALE = 1;

	public final static int MSG_HIDDENZOOM = 2;

	@SuppressWarnings("unused")
	private static final String TAG = ZoomRenderer.class.getSimpleName();

	/**
	 * Zoom index range; setZoomMax always sets the minimum to 0, so the range is 0..mMaxZoom.
	 */
	private int mMinZoom;
	private int mMaxZoom;
	private OnZoomChangedListener mListener;
	/**
	 * Carries the delayed hide message that showZoom keeps pushing back.
	 */
	private Handler mHandler = new ZoomHandler(this);
	private Paint mPaint;
	/**
	 * Thumb position as a fraction, where 1 draws the thumb at the top of the bar and 0 at the
	 * bottom.
	 */
	double mCurrentPos = 0;
	Drawable mNarrowDrawable;// 缩小
	Drawable mEnlargeDrawable;// 放大
	Drawable mSliderBarDrawable;// 中间滑竿
	Drawable mSiderIconDrawable;// 滑竿上的图标
	Drawable mSiderIconPressedDrawable;// 滑竿上按下去的图标
	Rect mZoomBarTouchRect;// 点击的区域
	/**
	 * Wider than the touch area by half its width on each side, so a drag can drift sideways
	 * before it is dropped.
	 */
	Rect mZoomBarPressedTouchRect;// down后点击的区域
	Rect mZoomBarRect; // 滑竿的区域
	ZoomAnimation mHiddenAnimation;
	ZoomAnimation mShowAnimation;
	/**
	 * Set from a down inside the touch area until up, cancel or a move out of the pressed area; it
	 * selects the pressed thumb drawable.
	 */
	boolean mPressed;

	public ZoomRenderer(Context context) {
		Resources r = context.getResources();
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mZoomBarRect = new Rect();
		mZoomBarTouchRect = new Rect();
		mZoomBarPressedTouchRect = new Rect();
		mNarrowDrawable = r.getDrawable(R.drawable.zoom_decrease);
		mEnlargeDrawable = r.getDrawable(R.drawable.zoom_increase);
		mSliderBarDrawable = r.getDrawable(R.drawable.zoom_bg);
		mSiderIconDrawable = r.getDrawable(R.drawable.zoom_slide);
		mSiderIconPressedDrawable = r.getDrawable(R.drawable.zoom_slide_pressed);
		// Starts hidden, so down events are ignored until the bar is shown.
		setVisible(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		boolean handled = false;
		// A drag starts only with a down inside the touch area, and only while the bar is visible.
		if (mVisible && event.getAction() == MotionEvent.ACTION_DOWN && mZoomBarTouchRect.contains(x, y)) {
			mPressed = true;
			if (mListener != null) {
				// Maps y linearly so the bar top gives the max and the bottom gives the min. For
				// example, top 100, height 400, max 10 and y 300 give 10 * (400 - 300 + 100) / 400
				// = 5.
				int newValue = mMinZoom + ((mMaxZoom - mMinZoom) * (mZoomBarRect.height() - y + mZoomBarRect.top))
						/ mZoomBarRect.height();
				// Touches in the padding above or below the bar fall outside the range and are
				// clamped.
				if (newValue > mMaxZoom) {
					newValue = mMaxZoom;
				}
				if (newValue < mMinZoom) {
					newValue = mMinZoom;
				}
				mListener.onZoomValueChanged(newValue);
			}
			mOverlay.invalidate();
			handled = true;
		} else if (mPressed) {
			// Each drag event shows the bar again and restarts the two-second hide delay.
			showZoom();
			int newValue = mMinZoom + ((mMaxZoom - mMinZoom) * (mZoomBarRect.height() - y + mZoomBarRect.top))
					/ mZoomBarRect.height();
			if (newValue > mMaxZoom) {
				newValue = mMaxZoom;
			}
			if (newValue < mMinZoom) {
				newValue = mMinZoom;
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (mListener != null) {
					mListener.onZoomValueChanged(newValue);
				}
				// 如果不属于的话
				if (!mZoomBarPressedTouchRect.contains(x, y)) {
					// The value is still reported above, then the drag ends.
					mPressed = false;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				mPressed = false;
				if (mListener != null) {
					mListener.onZoomValueChanged(newValue);
				}
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				// A cancel ends the drag without reporting a value.
				mPressed = false;
			}
			mOverlay.invalidate();
			handled = true;

		}
		return handled;

	}

	public void setZoomMax(int zoomMax) {
		// A max of 0 keeps showZoom from ever showing the bar.
		mMaxZoom = zoomMax;
		mMinZoom = 0;
	}

	public void setOnZoomChangeListener(OnZoomChangedListener listener) {
		mListener = listener;
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		super.layout(l, t, r, b);
		// The bar is as wide as the thumb icon and sits 25 pixels in from the right edge.
		mZoomBarRect.left = r - mSiderIconDrawable.getIntrinsicWidth() - 25;
		mZoomBarRect.right = mZoomBarRect.left + mSiderIconDrawable.getIntrinsicWidth();
		// The bar gets 40% of the height, and 40% of the space left over goes above it. For
		// example, t 0 and b 1000 give height 400, top 240 and bottom 640.
		int sideHeight = (int) ((b - t) * 0.4f);
		mZoomBarRect.top = (int) (t + (b - t - sideHeight) * 0.4);
		mZoomBarRect.bottom = mZoomBarRect.top + sideHeight;
		mZoomBarTouchRect.set(mZoomBarRect);
		// The touch area extends 10 pixels past each side and one enlarge-icon width above and
		// below.
		mZoomBarTouchRect.inset(-10, -mEnlargeDrawable.getIntrinsicWidth());
		mZoomBarPressedTouchRect.set(mZoomBarTouchRect);
		mZoomBarPressedTouchRect.inset(-mZoomBarTouchRect.width() / 2, 0);
		// setBounds copies the coordinates, so this one Rect is refilled for each icon.
		Rect bounds = new Rect();
		// Enlarge icon is centred over the bar with a 10-pixel gap above it.
		bounds.left = mZoomBarRect.centerX() - (mEnlargeDrawable.getIntrinsicWidth() / 2);
		bounds.right = bounds.left + mEnlargeDrawable.getIntrinsicWidth();
		bounds.top = mZoomBarRect.top - mEnlargeDrawable.getIntrinsicHeight() - 10;
		bounds.bottom = bounds.top + mEnlargeDrawable.getIntrinsicHeight();
		mEnlargeDrawable.setBounds(bounds);

		bounds.left = mZoomBarRect.centerX() - (mSliderBarDrawable.getIntrinsicWidth() / 2);
		bounds.right = bounds.left + mSliderBarDrawable.getIntrinsicWidth();
		bounds.top = mZoomBarRect.top;
		bounds.bottom = mZoomBarRect.bottom;
		mSliderBarDrawable.setBounds(bounds);

		// Narrow icon is centred under the bar with a 10-pixel gap below it.
		bounds.left = mZoomBarRect.centerX() - (mNarrowDrawable.getIntrinsicWidth() / 2);
		bounds.right = bounds.left + mNarrowDrawable.getIntrinsicWidth();
		bounds.top = mZoomBarRect.bottom + 10;
		bounds.bottom = bounds.top + mNarrowDrawable.getIntrinsicHeight();
		mNarrowDrawable.setBounds(bounds);
	}

	public int getZoomRenderWidth() {
		return mZoomBarTouchRect.width();
	}

	public void setZoom(int zoomValue) {
		// Maps an index to about 0..1 of the range; the tiny addend avoids dividing by zero when
		// the range is empty. For example, 5 with max 10 gives about 0.5.
		mCurrentPos = ((float) zoomValue) / (mMaxZoom - mMinZoom + 0.000001);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Full opacity unless a fade is running, in which case its 0..1 value scales the alpha;
		// the show fade wins if both are active.
		int alpha = 255;
		if (mShowAnimation != null && mShowAnimation.isActive()) {
			alpha = (int) (mShowAnimation.getValue() * 255);
		} else if (mHiddenAnimation != null && mHiddenAnimation.isActive()) {
			alpha = (int) (mHiddenAnimation.getValue() * 255);
		}
		mEnlargeDrawable.setAlpha(alpha);
		mEnlargeDrawable.draw(canvas);

		mSliderBarDrawable.setAlpha(alpha);
		mSliderBarDrawable.draw(canvas);

		mNarrowDrawable.setAlpha(alpha);
		mNarrowDrawable.draw(canvas);

		// The thumb travels a quarter of its height past each bar end. For example, bar top 240,
		// height 400 and icon 80 give expand 20; position 1 gives top 220, and position 0 gives
		// 240 - 20 + 360 = 580.
		int expand = mSiderIconPressedDrawable.getIntrinsicHeight() / 4;
		if (mPressed) {
			int top = (int) (mZoomBarRect.top - expand + (1.0 - mCurrentPos)
					* (mZoomBarRect.height() - mSiderIconPressedDrawable.getIntrinsicHeight() + 2 * expand));
			mSiderIconPressedDrawable.setBounds(mZoomBarRect.left, top, mZoomBarRect.right,
					top + mSiderIconPressedDrawable.getIntrinsicHeight());
			mSiderIconPressedDrawable.setAlpha(alpha);
			mSiderIconPressedDrawable.draw(canvas);
		} else {
			int top = (int) (mZoomBarRect.top - expand + (1.0 - mCurrentPos)
					* (mZoomBarRect.height() - mSiderIconDrawable.getIntrinsicHeight() + 2 * expand));
			mSiderIconDrawable.setBounds(mZoomBarRect.left, top, mZoomBarRect.right,
					top + mSiderIconDrawable.getIntrinsicHeight());
			mSiderIconDrawable.setAlpha(alpha);
			mSiderIconDrawable.draw(canvas);
		}
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {

	}

	@Override
	public Animation getAnimation() {
		if (mShowAnimation != null && mShowAnimation.isActive()) {
			return mShowAnimation;
		} else if (mHiddenAnimation != null && mHiddenAnimation.isActive()) {
			return mHiddenAnimation;
		} else {
			return null;
		}
	}

	public void showZoom() {
		// With no zoom range the bar is never shown.
		if (mMaxZoom == 0) {
			return;
		}
		// Created once on first use and reused; its listener marks the renderer visible as the
		// fade starts.
		if (mShowAnimation == null) {
			mShowAnimation = new ZoomAnimation(this, 0, 1.0f);
			mShowAnimation.setDuration(ANI_DURATION);
			mShowAnimation.setAnimationListener(new ZoomShowListener(this));
		}
		// Restarts the fade only when hidden; a visible bar just has its hide postponed.
		if (!mVisible) {
			mShowAnimation.reset();
			mShowAnimation.start();
			update();
		}
		// hide the bar again after a while without touches
		mHandler.removeMessages(MSG_HIDDENZOOM);
		// Because pending hides are removed first, only one is queued, timed two seconds from the
		// latest call.
		mHandler.sendEmptyMessageDelayed(MSG_HIDDENZOOM, 2000);
	}

	public void hiddenZoom() {
		// Created once on first use; its listener marks the renderer invisible when the fade ends.
		if (mHiddenAnimation == null) {
			mHiddenAnimation = new ZoomAnimation(this, 1.0f, 0);
			mHiddenAnimation.setDuration(ANI_DURATION);
			mHiddenAnimation.setAnimationListener(new ZoomHiddenListener(this));
		}
		// Only a visible bar fades out, so a hide message for a hidden bar does nothing.
		if (mVisible) {
			mHiddenAnimation.reset();
			mHiddenAnimation.start();
			update();
		}
	}
}
