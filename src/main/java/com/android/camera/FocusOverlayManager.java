/*
 * Keeps a small focus state machine between the camera module and the focus frame. Calls from the
 * module (shutter half-press and release, click, tap, preview start and stop) and the focus result
 * in onAutoFocus move the state among idle, focusing, focusing-then-snap, success and fail. Each
 * move is passed back to the module through Listener and to the frame through
 * updateFocusIndicator. A tap builds one focus area and one metering area in the camera's area
 * space, which the module reads when it writes parameters. setPreviewSize must come first with
 * positive sizes; until then the shutter, snap and tap calls do nothing.
 */
package com.android.camera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.android.camera.ui.FocusRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the focus of the photo module: a tap focuses on a spot, a half-pressed shutter focuses
 * before the picture, and the focus frame on the preview shows how it goes.
 */
public class FocusOverlayManager {
    private static final int STATE_IDLE = 0;
    private static final int STATE_FOCUSING = 1;
    /** Focusing while the shutter was already clicked: the picture follows the focus. */
    private static final int STATE_FOCUSING_SNAP_ON_FINISH = 2;
    private static final int STATE_SUCCESS = 3;
    private static final int STATE_FAIL = 4;
    /** Side of the focus area, as a share of the shorter preview side. */
    private static final float FOCUS_AREA_SCALE = 0.2f;
    /**
     * Milliseconds a tapped focus is kept after its result before the reset runs cancelAutoFocus.
     */
    private static final int RESET_TOUCH_FOCUS_DELAY = 3000;

    /**
     * What the focus manager asks of the camera module.
     */
    public interface Listener {
        void autoFocus();

        void cancelAutoFocus();

        boolean capture();

        void setFocusParameters();
    }

    private final Listener listener;
    /** The manager is made on the camera open thread; its timer runs on the UI thread. */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Gives the focus spot back to the camera some time after a tapped focus. */
    private final Runnable resetTouchFocus = new Runnable() {
        @Override
        public void run() {
            cancelAutoFocus();
        }
    };
    private FocusRenderer focusView;
    private int state = STATE_IDLE;
    /**
     * Set by setPreviewSize. Most entry points return early while it is false.
     */
    private boolean initialized;
    private boolean focusAreaSupported;
    private boolean meteringAreaSupported;
    private boolean mirror;
    private int displayOrientation;
    private int previewWidth;
    private int previewHeight;
    private Rect focusRect;
    private String focusMode;
    /**
     * Non-null only after a tap on a camera that supports focus or metering areas; null leaves the
     * spot to the camera.
     */
    private List<Camera.Area> focusAreas;
    private List<Camera.Area> meteringAreas;

    public FocusOverlayManager(Listener listener) {
        this.listener = listener;
    }

    public void setFocusView(FocusRenderer focusView) {
        this.focusView = focusView;
    }

    public void setParameters(Camera.Parameters parameters) {
        if (parameters == null) {
            return;
        }
        // Focus areas count as supported only when AUTO mode is also offered.
        focusAreaSupported = parameters.getMaxNumFocusAreas() > 0
                && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);
        meteringAreaSupported = parameters.getMaxNumMeteringAreas() > 0;
        List<String> modes = parameters.getSupportedFocusModes();
        // AUTO is preferred. Otherwise the camera's current mode is kept, needAutoFocusCall is
        // false, and taps and the shutter never call autoFocus.
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
        } else {
            focusMode = parameters.getFocusMode();
        }
        if (focusView != null) {
            focusView.setFocusedView(Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode));
        }
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        // A zero or negative side, such as 0 x 1920 before layout, leaves the manager
        // uninitialized.
        initialized = width > 0 && height > 0;
        if (focusView != null) {
            focusView.setShowCenter(width, height);
        }
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
    }

    public String getFocusMode() {
        return focusMode;
    }

    public List<Camera.Area> getFocusAreas() {
        return focusAreas;
    }

    public List<Camera.Area> getMeteringAreas() {
        return meteringAreas;
    }

    /** The tapped focus area in preview pixels, or null while the camera picks the spot. */
    public Rect getFocusRect() {
        return focusRect;
    }

    private boolean needAutoFocusCall() {
        return Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode);
    }

    public void onShutterDown() {
        if (!initialized) {
            return;
        }
        // A half-press focuses unless a tapped focus already succeeded or failed.
        if (needAutoFocusCall() && state != STATE_SUCCESS && state != STATE_FAIL) {
            autoFocus();
        }
    }

    public void onShutterUp() {
        if (!initialized) {
            return;
        }
        // Letting go without a picture cancels a focus of the half-press.
        if (needAutoFocusCall() && (state == STATE_FOCUSING || state == STATE_SUCCESS
                || state == STATE_FAIL) && focusAreas == null) {
            cancelAutoFocus();
        }
    }

    /** The shutter was clicked: the picture is taken now, or once the running focus ends. */
    public void doSnap() {
        if (!initialized) {
            return;
        }
        // Without AUTO mode, or once a focus has a result, the picture is taken at once. A running
        // focus is marked to snap when it finishes. A second click during focusing-then-snap
        // matches no branch and does nothing.
        if (!needAutoFocusCall() || state == STATE_SUCCESS || state == STATE_FAIL) {
            capture();
        } else if (state == STATE_FOCUSING) {
            state = STATE_FOCUSING_SNAP_ON_FINISH;
        } else if (state == STATE_IDLE) {
            capture();
        }
    }

    public void onAutoFocus(boolean focused, boolean shutterButtonPressed) {
        if (state == STATE_FOCUSING_SNAP_ON_FINISH) {
            // The picture is taken whatever the focus result, success or fail.
            state = focused ? STATE_SUCCESS : STATE_FAIL;
            updateFocusIndicator();
            capture();
        } else if (state == STATE_FOCUSING) {
            state = focused ? STATE_SUCCESS : STATE_FAIL;
            updateFocusIndicator();
            // A tapped focus is kept for a while, then the camera picks the spot again.
            if (focusAreas != null) {
                // The earlier timer is removed first, so only one reset is ever pending.
                handler.removeCallbacks(resetTouchFocus);
                handler.postDelayed(resetTouchFocus, RESET_TOUCH_FOCUS_DELAY);
            }
            if (shutterButtonPressed) {
                // The shutter is still held: the focus stays locked for the click.
                return;
            }
        }
    }

    /** A tap at (x, y) of the preview focuses there. */
    public void onSingleTapUp(int x, int y) {
        // A tap is ignored while a clicked shutter is waiting for its focus.
        if (!initialized || state == STATE_FOCUSING_SNAP_ON_FINISH) {
            return;
        }
        // A running or finished tapped focus is cancelled first, so the new tap starts from idle
        // with cleared areas.
        if (focusAreas != null && (state == STATE_FOCUSING || state == STATE_SUCCESS
                || state == STATE_FAIL)) {
            cancelAutoFocus();
        }
        // Example: a 1080 x 1920 preview gives size 216. A tap at (50, 1900) gives left =
        // clamp(-58, 0, 864) = 0 and top = clamp(1792, 0, 1704) = 1704. The square therefore stays
        // inside the preview at (0, 1704, 216, 1920).
        int size = (int) (Math.min(previewWidth, previewHeight) * FOCUS_AREA_SCALE);
        int left = clamp(x - size / 2, 0, previewWidth - size);
        int top = clamp(y - size / 2, 0, previewHeight - size);
        focusRect = new Rect(left, top, left + size, top + size);
        // Without either kind of area support only the frame moves, and the area lists keep their
        // earlier value.
        if (focusAreaSupported || meteringAreaSupported) {
            Rect area = toCameraArea(focusRect);
            focusAreas = new ArrayList<Camera.Area>(1);
            focusAreas.add(new Camera.Area(area, 1));
            meteringAreas = new ArrayList<Camera.Area>(1);
            // The metering area gets its own Rect copy, so the two lists share no mutable object.
            meteringAreas.add(new Camera.Area(new Rect(area), 1));
        }
        if (focusView != null) {
            focusView.setFocus(x, y);
        }
        // Parameters are written before autoFocus, so the camera focuses on the new areas.
        listener.setFocusParameters();
        if (needAutoFocusCall()) {
            autoFocus();
        } else {
            updateFocusIndicator();
        }
    }

    public void onPreviewStarted() {
        state = STATE_IDLE;
    }

    public void onPreviewStopped() {
        state = STATE_IDLE;
        // Stopping the preview drops any tapped areas, so the next preview starts with the camera
        // choosing the spot.
        resetTouchFocus();
        updateFocusIndicator();
    }

    public void onCameraReleased() {
        onPreviewStopped();
    }

    private void autoFocus() {
        // The listener is called before the state changes. Any pending reset is removed so it
        // cannot cancel this new focus.
        listener.autoFocus();
        state = STATE_FOCUSING;
        updateFocusIndicator();
        handler.removeCallbacks(resetTouchFocus);
    }

    private void cancelAutoFocus() {
        // Areas are cleared before listener.cancelAutoFocus. In the camera module that call
        // rewrites the parameters, so it sends the cleared areas.
        resetTouchFocus();
        listener.cancelAutoFocus();
        state = STATE_IDLE;
        updateFocusIndicator();
        handler.removeCallbacks(resetTouchFocus);
    }

    private void capture() {
        // When the listener refuses the capture, the state is left as it was.
        if (listener.capture()) {
            state = STATE_IDLE;
            handler.removeCallbacks(resetTouchFocus);
        }
    }

    /** Shows the state of the focus on the focus frame. */
    public void updateFocusIndicator() {
        if (focusView == null) {
            return;
        }
        if (state == STATE_IDLE) {
            // In the idle state the frame stays shown while tapped areas remain.
            if (focusAreas == null) {
                focusView.clear();
            } else {
                focusView.showStart();
            }
        } else if (state == STATE_FOCUSING || state == STATE_FOCUSING_SNAP_ON_FINISH) {
            focusView.showStart();
        } else if (state == STATE_SUCCESS) {
            focusView.showSuccess(false);
        } else if (state == STATE_FAIL) {
            focusView.showFail(false);
        }
    }

    public void resetTouchFocus() {
        // Until a positive preview size is set, the areas are not cleared either.
        if (!initialized) {
            return;
        }
        focusAreas = null;
        meteringAreas = null;
        focusRect = null;
        if (focusView != null) {
            // The frame returns to the preview centre, for example (540, 960) on a 1080 x 1920
            // preview.
            focusView.setFocus(previewWidth / 2, previewHeight / 2);
        }
    }

    public void removeMessages() {
        handler.removeCallbacks(resetTouchFocus);
    }

    /**
     * Maps a rectangle of the preview to the camera's area space (-1000..1000), undoing the
     * display orientation and the mirror of a front camera.
     */
    private Rect toCameraArea(Rect rect) {
        // Example with preview 1080 x 1920, rect (0, 1704, 216, 1920), orientation 90 and no
        // mirror. The centre (108, 1812) gives cx -800 and cy 887.5, and the half extents are 200
        // and 112.5. The turn gives x 887.5 and y 800, and the swap gives half extents 112.5 and
        // 200. After clamping the result is (775, 600, 1000, 1000).
        float cx = rect.exactCenterX() / previewWidth * 2000f - 1000f;
        float cy = rect.exactCenterY() / previewHeight * 2000f - 1000f;
        float hw = rect.width() / (float) previewWidth * 1000f;
        float hh = rect.height() / (float) previewHeight * 1000f;
        float x = cx;
        float y = cy;
        // Negative orientations fall to the default branch and are not turned.
        switch (displayOrientation % 360) {
        case 90:
            x = cy;
            y = -cx;
            break;
        case 180:
            x = -cx;
            y = -cy;
            break;
        case 270:
            x = -cy;
            y = cx;
            break;
        default:
            break;
        }
        if (mirror) {
            // The mirror flips x after the turn, not before it.
            x = -x;
        }
        // At 90 or 270 degrees the preview's width runs along the camera's height, so the half
        // extents swap.
        if (displayOrientation % 180 != 0) {
            float t = hw;
            hw = hh;
            hh = t;
        }
        // Each edge is clamped into -1000..1000 on its own, so an area at the border shrinks
        // instead of shifting.
        return new Rect(clamp((int) (x - hw), -1000, 1000), clamp((int) (y - hh), -1000, 1000),
                clamp((int) (x + hw), -1000, 1000), clamp((int) (y + hh), -1000, 1000));
    }

    private static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }
}
