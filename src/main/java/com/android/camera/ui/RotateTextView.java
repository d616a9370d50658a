/*
 * Text view that draws its text rotated by the last angle given; setOrientation stores the angle
 * and invalidates so onDraw applies it, and the animation flag is ignored.
 */
package com.android.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextView extends TextView implements Rotatable {

    private int mTargetDegree = 0;

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotates against the stored angle about a pivot one pixel left of the horizontal center.
        canvas.rotate(-mTargetDegree, getMeasuredWidth()/2 - 1, getMeasuredHeight()/2);
        super.onDraw(canvas);
    }

    @Override
    public void setOrientation(int degree, boolean animation) {

        if (degree >= 0) {
            degree = degree % 360;
        } else {
            // Java's remainder keeps the sign of the dividend, so adding 360 turns -90 into 270.
            degree = degree % 360 + 360;
        }

        // An unchanged angle skips the redraw.
        if (degree == mTargetDegree) { return; }

        mTargetDegree = degree;
        invalidate();
    }

}
