package com.android.camera.ui;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.tencent.gallery.anim.Animation;

/**
 * A renderer drawn on a RenderOverlay. It keeps its bounds from the last layout and draws only
 * while visible.
 */
public abstract class OverlayRenderer implements TouchClient {
    protected RenderOverlay mOverlay;
    protected boolean mVisible;
    /**
     * Bounds as last given to layout; RenderOverlay passes its own position in its parent.
     */
    protected int mLeft, mTop, mRight, mBottom;

    public void setOverlay(RenderOverlay overlay) {
        mOverlay = overlay;
    }

    public void setVisible(boolean visible) {
        // Hiding also asks for a redraw, so the renderer disappears without waiting for one.
        mVisible = visible;
        update();
    }

    public boolean isVisible() {
        return mVisible;
    }

    /** Asks the overlay for a redraw; does nothing before the renderer is added to one. */
    public void update() {
        if (mOverlay != null) {
            mOverlay.update();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // By default touches are ignored, so a touchable renderer must override this.
        return false;
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    public int getWidth() {
        // Zero until the first layout.
        return mRight - mLeft;
    }

    public int getHeight() {
        return mBottom - mTop;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mVisible) {
            onDraw(canvas);
        }
    }

    @Override
    public Animation getAnimation() {
        return null;
    }

    public abstract void onDraw(Canvas canvas);
}
