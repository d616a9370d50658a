package com.android.camera.ui;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.tencent.gallery.anim.Animation;

/**
 * A client of the render overlay: it is laid out with the overlay, drawn on it, gets its touches
 * and may run an animation that the overlay advances each frame.
 */
public interface TouchClient {
    /**
     * Returns true when the touch is used; OverlayRenderer returns false by default.
     */
    public boolean onTouchEvent(MotionEvent event);

    /**
     * RenderOverlay passes its own bounds in its parent.
     */
    public void layout(int left, int top, int right, int bottom);

    public void draw(Canvas canvas);

    /** The running animation, or null when none runs. */
    public Animation getAnimation();
}
