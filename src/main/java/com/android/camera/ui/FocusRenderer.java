/*
 * Draws the camera's focus indicator on an overlay, either as four corner bitmaps or as one
 * focused image, turned against the device orientation. The state field decides what onDraw shows.
 * showStart enters focusing and starts a scale animation. showSuccess or showFail move to
 * finishing and post a disappear task one second later, and clear cancels everything. setDegree
 * starts a turn whose angle onDraw advances each frame at a fixed speed, requesting redraws until
 * the target is reached, while getDrawRect maps an animation ratio to a box that grows, shrinks,
 * then settles around the focus point.
 */
package com.android.camera.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.tencent.gallery.anim.AnimationEndAction;
import com.tencent.gallery.anim.CanvasAnimation;
import com.tencent.gezebra.R;

public class FocusRenderer extends OverlayRenderer implements FocusIndicator {
    /**
     * Turning speed in degrees per second, used both to set the end time and to advance the angle
     * per frame.
     */
    private static final int ANIMATION_SPEED = 270;
    /**
     * Milliseconds after a success or failure before the disappear task runs.
     */
    private static final int DISAPPEAR_TIMEOUT = 1000;
    /**
     * Values of mState; onDraw picks what to draw by them, and idle falls through to the focused
     * image when auto focus is supported.
     */
    private static final int STATE_FINISHING = 2;
    private static final int STATE_FINISHING_NONEUI = 3;
    private static final int STATE_FOCUSING = 1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_SHOW_SUCESS_UI = 4;
    public boolean mAutoFocusSupported;
    /**
     * While true, onDraw draws nothing at all.
     */
    private boolean mBlockFocus;
    private boolean mBlockToNextP;
    /**
     * Direction chosen by setDegree so the turn takes the shorter arc.
     */
    private boolean mClockwise;
    private int mCurrentDegree;
    /**
     * Posted after a focus result and on clear; cancelFocus removes any pending run.
     */
    Runnable mDisappear;
    volatile boolean mFocusCancelled;
    boolean mFocused;
    private int mScaled;
    private int mStartDegree;
    /**
     * Current state; volatile so a write on one thread is visible to readers on another.
     */
    volatile int mState;
    private int mTargetDegree;
    /**
     * Pixel sizes from dimension resources; start, large, small and end are the keyframes
     * getDrawRect interpolates between.
     */
    private int focus_size_end_width;
    private int focus_size_start_width;
    private int focus_size_large_width;
    private int focus_size_small_width;
    private int focus_size_end_height;
    private int focus_size_start_height;
    private int focus_size_large_height;
    private int focus_size_small_height;
    private long mAnimationEndTime; // 动画结束时间
    private long mAnimationStartTime; // 动画开始时间

    /**
     * Drives the scale; its end action is mEndAction only when started with hideAnimation set.
     */
    private FocusAnimation mAnimation;
    private AnimationEndAction mEndAction;
    private int mFocusX;
    private int mFocusY;
    private Interpolator mInterpolator;
    private int mLeft;
    private int mStep1Time;
    private int mStep2Time;
    private int mStep3Time;
    private int mStep4Time;
    /**
     * Fractions of ANIMATION_DURATION at which steps one to three end.
     */
    private float mStep1EndRatio;
    private float mStep2EndRatio;
    private float mStep3EndRatio;
    private Bitmap focusingBL;
    private Bitmap focusingBR;
    private Bitmap focusingTL;
    private Bitmap focusingTR;
    private Bitmap focusSucess;
    private Bitmap focusSucessBL;
    private Bitmap focusSucessBR;
    private Bitmap focusSucessTL;
    private Bitmap focusSucessTR;
    private Bitmap focusFailedBL;
    private Bitmap focusFailedBR;
    private Bitmap focusFailedTL;
    private Bitmap focusFailedTR;
    private final int ANIMATION_DURATION;
    private Bitmap focusd;
    private int mCenterX;
    private int mCenterY;
    /**
     * Last box drawn; onDraw turns the canvas about its centre, and the focusing state draws it
     * unchanged.
     */
    Rect mShowRect;
    private int mTop;

    public FocusRenderer(Context context) {
        mInterpolator = new LinearInterpolator();
        mFocused = false;
        mScaled = 0;
        mEndAction = new FocusAnimationEndAction(this);
        mDisappear = new FocusDisappearTask(this);
        mAnimationStartTime = 0L;
        mAnimationEndTime = 0L;
        // Steps of 10, 30, 140 and 60 ms give ANIMATION_DURATION 240, so the end ratios are 10/240
        // ≈ 0.042, 40/240 ≈ 0.167 and 180/240 = 0.75.
        mStep1Time = 10;
        mStep2Time = 30;
        mStep3Time = 140;
        mStep4Time = 60;
        ANIMATION_DURATION = mStep1Time + mStep2Time + mStep3Time + mStep4Time;
        mStep1EndRatio = (float) mStep1Time / (float) ANIMATION_DURATION;
        mStep2EndRatio = (float) (mStep1Time + mStep2Time) / (float) ANIMATION_DURATION;
        mStep3EndRatio = (float) (mStep1Time + mStep2Time + mStep3Time) / (float) ANIMATION_DURATION;
        mShowRect = new Rect();
        mBlockToNextP = false;
        mCurrentDegree = 0;
        mStartDegree = 0;
        mTargetDegree = 0;
        mClockwise = false;
        mAutoFocusSupported = true;
        init(context);
    }

    /**
     * Dimensions are truncated to whole pixels and every bitmap is decoded once here, so each draw
     * reuses them.
     */
    private void init(Context context) {
        Resources resources = context.getResources();
        mBlockFocus = false;
        focus_size_start_width = (int) resources.getDimension(R.dimen.focus_view_start_width);
        focus_size_start_height = (int) resources.getDimension(R.dimen.focus_view_start_height);
        focus_size_large_width = (int) resources.getDimension(R.dimen.focus_view_large_width);
        focus_size_large_height = (int) resources.getDimension(R.dimen.focus_view_large_height);
        focus_size_small_width = (int) resources.getDimension(R.dimen.focus_view_small_width);
        focus_size_small_height = (int) resources.getDimension(R.dimen.focus_view_small_height);
        focus_size_end_width = (int) resources.getDimension(R.dimen.focus_view_end_width);
        focus_size_end_height = (int) resources.getDimension(R.dimen.focus_view_end_height);
        focusingTL = BitmapFactory.decodeResource(resources, R.drawable.focus_tl);
        focusingTR = BitmapFactory.decodeResource(resources, R.drawable.focus_tr);
        focusingBL = BitmapFactory.decodeResource(resources, R.drawable.focus_bl);
        focusingBR = BitmapFactory.decodeResource(resources, R.drawable.focus_br);
        focusSucessTL = BitmapFactory.decodeResource(resources, R.drawable.focus_succeed_tl);
        focusSucessTR = BitmapFactory.decodeResource(resources, R.drawable.focus_succeed_tr);
        focusSucessBL = BitmapFactory.decodeResource(resources, R.drawable.focus_succeed_bl);
        focusSucessBR = BitmapFactory.decodeResource(resources, R.drawable.focus_succeed_br);
        focusFailedTL = BitmapFactory.decodeResource(resources, R.drawable.focus_failed_tl);
        focusFailedTR = BitmapFactory.decodeResource(resources, R.drawable.focus_failed_tr);
        focusFailedBL = BitmapFactory.decodeResource(resources, R.drawable.focus_failed_bl);
        focusFailedBR = BitmapFactory.decodeResource(resources, R.drawable.focus_failed_br);
        focusd = BitmapFactory.decodeResource(resources, R.drawable.focus_succeed);
        mAnimation = new FocusAnimation(this);
    }

    /**
     * The overlay origin is kept so onDraw can express the box centre relative to it when
     * rotating.
     */
    @Override
    public void layout(int left, int top, int right, int bottom) {
        super.layout(left, top, right, bottom);
        mLeft = left;
        mTop = top;
    }

    /**
     * Blocking clears the indicator at once; unblocking only asks for a redraw and leaves the
     * state as it is.
     */
    public void setBlockFocus(boolean blockFocus) {
        if (blockFocus) {
            mBlockFocus = blockFocus;
            clear();
        } else {
            mBlockFocus = blockFocus;
            update();
        }
    }

    public void setFocus(int x, int y) {
        mFocusX = x;
        mFocusY = y;
    }

    @Override
    public int getHeight() {
        return focus_size_start_width;
    }

    @Override
    public int getWidth() {
        return focus_size_start_height;
    }

    /**
     * Normalizes the angle and picks the shorter arc: from 0 to -90, the target 270 gives a diff
     * of 270, which becomes -90, so it turns counterclockwise and ends 90*1000/270 = 333 ms later.
     * Nothing happens if the target is unchanged.
     */
    public void setDegree(int degree) {
        int target = degree >= 0 ? degree % 360 : degree % 360 + 360;
        if (target != mTargetDegree) {
            mTargetDegree = target;
            mStartDegree = mCurrentDegree;
            mAnimationStartTime = AnimationUtils.currentAnimationTimeMillis();
            int diff = mTargetDegree - mCurrentDegree;
            if (diff < 0) {
                diff += 360;
            }
            if (diff > 180) {
                diff -= 360;
            }
            mClockwise = diff >= 0;
            mAnimationEndTime = (Math.abs(diff) * 1000) / ANIMATION_SPEED + mAnimationStartTime;
            update();
        }
    }

    // 缩放动画
    private void startAnimation(int duration, boolean hideAnimation) {
        setVisible(true);
        // Cancelling first restarts a running animation from zero; the end action is attached only
        // when hideAnimation is true.
        mAnimation.cancel();
        mAnimation.setDuration(duration);
        mAnimation.setEndAction(hideAnimation ? mEndAction : null);
        mAnimation.start();
        update();
    }

    @Override
    public CanvasAnimation getAnimation() {
        // The animation is reported only while active, otherwise null.
        return mAnimation != null && mAnimation.isActive() ? mAnimation : null;
    }

    /**
     * Scales the single focused bitmap into an end-size box centred on the focus point and keeps
     * that box in mShowRect, so the rotation in onDraw centres on it.
     */
    private void drawFocusedView(Canvas canvas) {
        mShowRect = new Rect(mFocusX - focus_size_end_width / 2,
                             mFocusY - focus_size_end_height / 2,
                             mFocusX + focus_size_end_width / 2,
                             mFocusY + focus_size_end_height / 2);
        canvas.drawBitmap(focusd, null, mShowRect, null);
    }

    /**
     * Each corner bitmap is drawn at its own size, anchored to the matching corner of rect, so the
     * frame changes size while the corners keep their pixel size.
     */
    private void drawFocusView(Canvas canvas, Rect rect, Bitmap left_top, Bitmap right_top,
                               Bitmap left_bottom, Bitmap right_bottom) {
        // 左上角
        canvas.drawBitmap(left_top, null, new Rect(rect.left, rect.top, rect.left + left_top.getWidth(),
                rect.top + left_top.getHeight()), null);
        // 右上角
        canvas.drawBitmap(right_top, null, new Rect(rect.right - right_top.getWidth(), rect.top, rect.right,
                rect.top + right_top.getHeight()), null);
        // 左下角
        canvas.drawBitmap(left_bottom, null, new Rect(rect.left, rect.bottom - left_bottom.getHeight(),
                rect.left + left_bottom.getWidth(), rect.bottom), null);
        // 右下脚
        canvas.drawBitmap(right_bottom, null, new Rect(rect.right - right_bottom.getWidth(),
                rect.bottom - right_bottom.getHeight(), rect.right, rect.bottom), null);
    }


    /**
     * Centring uses the point stored by setShowCenter; before that call it is 0,0.
     */
    public void setShowFocusArea(boolean showInCenter) {
        if (showInCenter) {
            mFocusX = mCenterX;
            mFocusY = mCenterY;
        }
        setVisible(true);
        update();
    }

    /**
     * Switches to the success image only from idle; in any other state it only redraws.
     */
    public void setShowSucessArea() {
        if (mState == STATE_IDLE) {
            mState = STATE_SHOW_SUCESS_UI;
        }
        update();
    }

    /**
     * Integer halving, e.g. a width of 1081 gives a centre x of 540.
     */
    public void setShowCenter(int width, int height) {
        mCenterX = width / 2;
        mCenterY = height / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // draw rect
        Rect rect;

        if (!mBlockFocus) {
            // Advances the angle by elapsed time: 100 ms at 270 degrees per second adds 27,
            // negated when counterclockwise. It requests another frame until the end time, then
            // snaps to the target.
            if (mCurrentDegree != mTargetDegree) {
                long t = AnimationUtils.currentAnimationTimeMillis();
                if (t < mAnimationEndTime) {
                    int elapsed = (int) (t - mAnimationStartTime);
                    int delta = elapsed * ANIMATION_SPEED / 1000;
                    if (!mClockwise) {
                        delta = -delta;
                    }
                    int degree = mStartDegree + delta;
                    degree = degree >= 0 ? degree % 360 : degree % 360 + 360;
                    mCurrentDegree = degree;
                    update();
                } else {
                    mCurrentDegree = mTargetDegree;
                }
            }

            {
                int intCentX = 0;
                int intCentY = 0;
                if (mShowRect != null) {
                    intCentX = (int) (mShowRect.exactCenterX());
                    intCentY = (int) (mShowRect.exactCenterY());
                }

                // The turn is made about the centre of the last shown box, shifted into
                // overlay-local coordinates by mLeft and mTop; the reversed steps after drawing
                // leave the canvas as it was found.
                canvas.translate(intCentX - mLeft, intCentY - mTop);
                canvas.rotate(-mCurrentDegree);
                canvas.translate(mLeft - intCentX, mTop - intCentY);
                {
                    if (mState == STATE_FINISHING) {
                        // Finishing draws an end-size box and stores it; corners appear only when
                        // mFocused is set, so a failed focus draws nothing in this state.
                        mShowRect = getDrawRect(1.0f);
                        if (mFocused) {
                            // 绘制成功的对焦框
                            drawFocusView(canvas, mShowRect, focusSucessTL, focusSucessTR,
                                    focusSucessBL, focusSucessBR);
                        }
                    } else if (mState == STATE_FOCUSING) {
                        // 绘制动画效果
                        rect = mShowRect;
                        // Focusing draws the last stored mShowRect as it is, without calling
                        // getDrawRect.
                        drawFocusView(canvas, rect, focusingTL, focusingTR, focusingBL, focusingBR);
                    } else if (mState == STATE_FINISHING_NONEUI) {
                        // 不显示对焦框
                    } else if (mState == STATE_SHOW_SUCESS_UI) {
                        // 显示自动对焦成功的图片
                        rect = getDrawRect(1.0f);
                        drawFocusView(canvas, rect, focusSucessTL, focusSucessTR, focusSucessBL, focusSucessBR);
                    } else if (mAutoFocusSupported) {
                        // 初始状态时,如果支持自动对焦,则显示对焦框
                        drawFocusedView(canvas);
                    }
                }
                // Undoes the rotation above in reverse order, using the centre captured before
                // drawing, even if mShowRect changed while drawing.
                canvas.translate(intCentX - mLeft, intCentY - mTop);
                canvas.rotate(mCurrentDegree);
                canvas.translate(mLeft - intCentX, mTop - intCentY);
            }
        }
    }

    /**
     * Removes any pending disappear task and stops the animation; the state returns to idle except
     * when it is finishing without UI, which survives cancellation.
     */
    private void cancelFocus() {
        mFocusCancelled = true;
        mOverlay.removeCallbacks(mDisappear);
        if (mAnimation != null) {
            mAnimation.cancel();
        }
        mFocusCancelled = false;
        mFocused = false;
        if (mState != STATE_FINISHING_NONEUI) {
            mState = STATE_IDLE;
        }
    }

    @Override
    public void showStart() {
        // Cancelling first keeps an earlier disappear task from firing mid-focus; the state
        // becomes focusing after the animation starts, with no end action.
        cancelFocus();
        startAnimation(ANIMATION_DURATION, false);
        mState = STATE_FOCUSING;
    }

    @Override
    public void showSuccess(boolean primary) {
        // Acts only while focusing, so a second result or one arriving after clear is ignored;
        // mFocused true makes onDraw draw the success corners until the disappear task runs.
        if (mState == STATE_FOCUSING) {
            mState = STATE_FINISHING;
            if (mAnimation != null) {
                mAnimation.cancel();
            }
            update();
            mOverlay.postDelayed(mDisappear, DISAPPEAR_TIMEOUT);
            mFocused = true;
        }
    }

    @Override
    public void showFail(boolean primary) {
        // Same path as success, but mFocused false means the finishing state draws no corners.
        if (mState == STATE_FOCUSING) {
            mState = STATE_FINISHING;
            if (mAnimation != null) {
                mAnimation.cancel();
            }
            update();
            mOverlay.postDelayed(mDisappear, DISAPPEAR_TIMEOUT);
            mFocused = false;
        }
    }

    @Override
    public void clear() {
        // After cancelling, the disappear task is posted to run on the overlay's queue without
        // delay.
        cancelFocus();
        mOverlay.post(mDisappear);
    }

    /**
     * Ratios outside (0,1) and those in step one give the end size. Later steps interpolate
     * linearly from start to large, large to small, then small to end, halving after. E.g. ratio
     * 0.1 lies (0.1-0.042)/0.125 ≈ 0.47 of the way from start to large.
     */
    final Rect getDrawRect(float animRatio) {
        int rangeW = focus_size_end_width / 2;
        int rangeH = focus_size_end_height / 2;
        if (animRatio <= 0.0f || animRatio >= 1.0f) {
            return new Rect(mFocusX - rangeW, mFocusY - rangeH, mFocusX + rangeW, mFocusY + rangeH);
        } else if (animRatio >= 0.0f && animRatio <= mStep1EndRatio) {
            return new Rect(mFocusX - rangeW, mFocusY - rangeH, mFocusX + rangeW, mFocusY + rangeH);
        } else if (animRatio > mStep1EndRatio && animRatio < mStep2EndRatio) {
            // step1, scale from start size to largest
            rangeW = (int) (focus_size_start_width + ((focus_size_large_width - focus_size_start_width)
                    * (animRatio - mStep1EndRatio) / (mStep2EndRatio - mStep1EndRatio)));
            rangeH = (int) (focus_size_start_height + ((focus_size_large_height - focus_size_start_height)
                    * (animRatio - mStep1EndRatio) / (mStep2EndRatio - mStep1EndRatio)));
            rangeW /= 2;
            rangeH /= 2;
        } else if (animRatio > mStep2EndRatio && animRatio < mStep3EndRatio) {
            // step2, scale from largest to smallest
            rangeW = (int) (focus_size_large_width - (
                    (focus_size_large_width - focus_size_small_width) * (animRatio - mStep2EndRatio) /
                    (mStep3EndRatio - mStep2EndRatio)));
            rangeH = (int) (focus_size_large_height - (
                    (focus_size_large_height - focus_size_small_height) * (animRatio - mStep2EndRatio) /
                    (mStep3EndRatio - mStep2EndRatio)));
            rangeW /= 2;
            rangeH /= 2;
        } else if (animRatio > mStep3EndRatio && animRatio < 1.0f) {
            rangeW = (int) (focus_size_small_width + ((focus_size_end_width - focus_size_small_width)
                    * (animRatio - mStep3EndRatio) / (1.0f - mStep3EndRatio)));
            rangeH = (int) (focus_size_small_height + ((focus_size_end_height - focus_size_small_height)
                    * (animRatio - mStep3EndRatio) / (1.0f - mStep3EndRatio)));
            rangeW /= 2;
            rangeH /= 2;
        }
        // A ratio exactly equal to mStep2EndRatio or mStep3EndRatio matches no branch and keeps
        // the end size.
        return new Rect(mFocusX - rangeW, mFocusY - rangeH, mFocusX + rangeW, mFocusY + rangeH);
    }


    /**
     * Decides whether the idle state draws the focused image.
     */
    public void setFocusedView(boolean supported) {
        mAutoFocusSupported = supported;
    }

    public boolean isShowFocusingUI() {
        return mState == STATE_FOCUSING;
    }
}
