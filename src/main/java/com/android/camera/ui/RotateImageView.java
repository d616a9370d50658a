/*
 * Draws an ImageView's content turned by a current angle that moves toward a target angle.
 * setOrientation normalizes the target. It then either jumps there, or records a start angle, a
 * direction and an end time. On each frame, onDraw works out the angle from the elapsed time and
 * invalidates until the end time passes, when it snaps to the target.
 */
package com.android.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * An image view whose drawable turns to the given orientation, either at once or at a fixed
 * angular speed by the shorter way.
 */
public class RotateImageView extends ImageView implements Rotatable {
    /** Degrees per second of an animated turn. */
    private static final int ANIMATION_SPEED = 270;

    private int mCurrentDegree = 0;
    private int mStartDegree = 0;
    private int mTargetDegree = 0;
    private boolean mClockwise = false;
    private long mAnimationStartTime = 0;
    private long mAnimationEndTime = 0;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOrientation(int degree, boolean animation) {
        // Brings negative and large angles into one turn: for example, -90 becomes 270 and 450
        // becomes 90.
        degree = degree >= 0 ? degree % 360 : degree % 360 + 360;
        if (degree == mTargetDegree) {
            return;
        }
        mTargetDegree = degree;
        if (animation) {
            mStartDegree = mCurrentDegree;
            mAnimationStartTime = AnimationUtils.currentAnimationTimeMillis();
            // Example: turning from 0 to 270 gives a raw difference of 270, which becomes -90. The
            // turn therefore goes counter-clockwise and takes 90 * 1000 / 270 = 333 ms.
            int diff = mTargetDegree - mCurrentDegree;
            diff = diff >= 0 ? diff : 360 + diff;
            // Turn the shorter way: a difference above 180 goes counter-clockwise.
            diff = diff > 180 ? diff - 360 : diff;
            mClockwise = diff >= 0;
            mAnimationEndTime = mAnimationStartTime + Math.abs(diff) * 1000 / ANIMATION_SPEED;
        } else {
            mCurrentDegree = mTargetDegree;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Rect bounds = drawable.getBounds();
        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;
        if (w == 0 || h == 0) {
            return;
        }
        if (mCurrentDegree != mTargetDegree) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            if (time < mAnimationEndTime) {
                int deltaTime = (int) (time - mAnimationStartTime);
                // The angle comes from elapsed time rather than per-frame steps, so dropped frames
                // do not slow the turn; invalidate asks for the next frame.
                int degree = mStartDegree + ANIMATION_SPEED
                        * (mClockwise ? deltaTime : -deltaTime) / 1000;
                mCurrentDegree = degree >= 0 ? degree % 360 : degree % 360 + 360;
                invalidate();
            } else {
                mCurrentDegree = mTargetDegree;
            }
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        int saveCount = canvas.getSaveCount();
        canvas.save();
        // Turns by the negative degree about the centre of the padded content area; restoreToCount
        // then undoes the rotation so later drawing is not turned.
        canvas.rotate(-mCurrentDegree, left + width / 2f, top + height / 2f);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
