/*
 * Turns touches on the preview into taps, long presses and pinch zoom steps. dispatchTouch follows
 * one gesture from down to up. It posts a delayed long-press message that carries a copy of the
 * down event. That message is cancelled when a second finger lands, when the finger moves past the
 * touch slop, or when the gesture ends. A tap is reported only if none of this happened. Once a
 * second finger is down and a zoom range is known, events go to the scale detector, whose
 * callbacks turn span changes into clamped zoom steps. Until setZoom gives a positive maximum,
 * pinches are ignored.
 */
package com.android.camera;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.android.camera.ui.ZoomRenderer;

/**
 * Reads the touches on the preview: a tap focuses, two fingers zoom, and a finger held still is a
 * long press.
 */
public class PreviewGestures implements ScaleGestureDetector.OnScaleGestureListener {
    private static final int MSG_LONG_PRESS = 1;

    /**
     * Told about taps and long presses on the preview.
     */
    public interface Listener {
        void onSingleTapUp(int x, int y);

        void onLongPress(MotionEvent event);
    }

    final GestureMessageHandler handler = new GestureMessageHandler(this);
    final Listener longPressListener;
    /**
     * Cleared on each down; while it is set, the release is not reported as a tap.
     */
    boolean longPressTriggered;
    private final ScaleGestureDetector scaleDetector;
    private final ZoomRenderer zoomRenderer;
    private final int touchSlop;
    private final int longPressTimeout;
    private MotionEvent down;
    private boolean zooming;
    private boolean moved;
    private int zoomValue;
    private int zoomMax;
    private ZoomRenderer.OnZoomChangedListener zoomListener;

    public PreviewGestures(CameraActivity activity, Listener listener, ZoomRenderer zoomRenderer) {
        this.longPressListener = listener;
        this.zoomRenderer = zoomRenderer;
        this.scaleDetector = new ScaleGestureDetector(activity, this);
        ViewConfiguration config = ViewConfiguration.get(activity);
        this.touchSlop = config.getScaledTouchSlop();
        this.longPressTimeout = ViewConfiguration.getLongPressTimeout();
    }

    public void setOnZoomChangedListener(ZoomRenderer.OnZoomChangedListener listener) {
        zoomListener = listener;
    }

    /** The zoom range of the camera and its current step, for pinching. */
    public void setZoom(int value, int max) {
        zoomValue = value;
        zoomMax = max;
    }

    /**
     * Takes a touch of the preview, in preview coordinates; returns whether it was used.
     */
    public boolean dispatchTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Kept as a copy because the framework reuses event objects; both the long-press
            // message and the slop test read it later.
            down = MotionEvent.obtain(event);
            zooming = false;
            moved = false;
            longPressTriggered = false;
            handler.sendMessageDelayed(handler.obtainMessage(MSG_LONG_PRESS, down),
                    longPressTimeout);
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            cancelLongPress();
            // With no zoom range, a second finger only cancels the long press, and the pinch is
            // ignored.
            if (zoomMax > 0) {
                zooming = true;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (down != null && !moved
                    && (Math.abs(event.getX() - down.getX()) > touchSlop
                    || Math.abs(event.getY() - down.getY()) > touchSlop)) {
                moved = true;
                cancelLongPress();
            }
            break;
        case MotionEvent.ACTION_UP:
            cancelLongPress();
            if (!zooming && !moved && !longPressTriggered && longPressListener != null) {
                longPressListener.onSingleTapUp((int) event.getX(), (int) event.getY());
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            cancelLongPress();
            break;
        default:
            break;
        }
        // zooming is set above before this test, so the pointer-down event that starts a pinch
        // already reaches the detector.
        if (zooming) {
            scaleDetector.onTouchEvent(event);
        }
        return true;
    }

    private void cancelLongPress() {
        handler.removeMessages(MSG_LONG_PRESS);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Each spread or pinch of four touch slops is one zoom step.
        float span = detector.getCurrentSpan() - detector.getPreviousSpan();
        // Example: a slop of 8 gives a divisor of 32, so a span growth of 40 pixels rounds to one
        // step. Math.max keeps the divisor at least 1.
        int step = Math.round(span / Math.max(1, touchSlop * 4));
        if (step != 0) {
            // The new step is clamped to 0..zoomMax; at a limit the value stays unchanged and no
            // one is told.
            int value = Math.max(0, Math.min(zoomMax, zoomValue + step));
            if (value != zoomValue) {
                zoomValue = value;
                zoomRenderer.setZoom(value);
                zoomRenderer.showZoom();
                if (zoomListener != null) {
                    zoomListener.onZoomValueChanged(value);
                }
            }
            return true;
        }
        // Returning false leaves the detector's previous span in place, so small movements add up
        // until they make a whole step.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (zoomListener != null) {
            zoomListener.onZoomStart();
        }
        // Without a zoom range the detector does not start a scale gesture.
        return zoomMax > 0;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (zoomListener != null) {
            zoomListener.onZoomEnd();
        }
    }
}
