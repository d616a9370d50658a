package com.android.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The shutter button. Its listener hears when the button is pressed or let go (to focus) and
 * when it is clicked (to take the picture).
 */
public class ShutterButton extends ImageView {
    /**
     * Told about presses and clicks of the shutter button.
     */
    public interface OnShutterButtonListener {
        void onShutterButtonFocus(boolean pressed);

        void onShutterButtonClick();
    }

    private OnShutterButtonListener listener;
    /**
     * Last pressed state seen, so the listener hears of a change only once and not on every
     * drawable-state refresh.
     */
    private boolean oldPressed;

    public ShutterButton(Context context) {
        super(context);
    }

    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnShutterButtonListener(OnShutterButtonListener listener) {
        this.listener = listener;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        boolean pressed = isPressed();
        if (pressed != oldPressed) {
            if (!pressed) {
                // A release is told after the click has been handled, so a click is not taken for
                // a plain release that cancels the focus.
                post(new ShutterFocusTask(this, pressed));
            } else {
                // A press is told at once, so focusing starts before any click arrives.
                callShutterButtonFocus(pressed);
            }
            // Recorded even while the posted release is still pending, so a quick press again is
            // told as a new change.
            oldPressed = pressed;
        }
    }

    void callShutterButtonFocus(boolean pressed) {
        if (listener != null) {
            listener.onShutterButtonFocus(pressed);
        }
    }

    @Override
    public boolean performClick() {
        boolean result = super.performClick();
        // The click reaches the listener only while the button is visible; the result of super is
        // returned either way.
        if (listener != null && getVisibility() == VISIBLE) {
            listener.onShutterButtonClick();
        }
        return result;
    }
}
