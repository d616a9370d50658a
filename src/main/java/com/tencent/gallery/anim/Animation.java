package com.tencent.gallery.anim;

import android.view.animation.Interpolator;

/**
 * A time-based animation driven by its owner: start marks it, and each calculate(now) passes the
 * interpolated progress (0..1) to onCalculate until the duration has passed.
 */
public abstract class Animation {
    /**
     * Negative markers, kept apart from start times taken from the clock.
     */
    private static final long NOT_STARTED = -2;
    private static final long START_ON_NEXT_FRAME = -1;

    private long startTime = NOT_STARTED;
    private int duration;
    private Interpolator interpolator;
    private AnimationEndAction endAction;
    private AnimationListener listener;

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndAction(AnimationEndAction endAction) {
        this.endAction = endAction;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** Starts on the next calculate. */
    public void start() {
        startTime = START_ON_NEXT_FRAME;
        if (listener != null) {
            listener.onAnimationStart(this);
        }
    }

    /** Stops a running animation without reaching its end. */
    public void cancel() {
        if (isActive()) {
            // Cancelling an idle animation does nothing. The end action is never told of a cancel.
            startTime = NOT_STARTED;
            if (listener != null) {
                listener.onAnimationCancel(this);
            }
        }
    }

    /** Back to not started, without telling anyone. */
    public void reset() {
        startTime = NOT_STARTED;
    }

    public boolean isActive() {
        return startTime != NOT_STARTED;
    }

    /**
     * Advances to the given time (ms, the TimeUtils clock); true while more frames are needed.
     */
    public boolean calculate(long currentTimeMillis) {
        if (startTime == NOT_STARTED) return false;
        // The first frame after start() becomes time 0, so the gap before it is not counted.
        if (startTime == START_ON_NEXT_FRAME) startTime = currentTimeMillis;
        int elapsed = (int) (currentTimeMillis - startTime);
        // For example, duration 300 and elapsed 150 give 0.5. A duration of 0 or less gives 1, so
        // the animation ends on its first frame.
        float x = duration <= 0 ? 1f : Math.max(0f, Math.min(1f, (float) elapsed / duration));
        onCalculate(interpolator != null ? interpolator.getInterpolation(x) : x);
        // onCalculate has already had the final progress, so the last frame is drawn at the end
        // value.
        if (elapsed >= duration) {
            startTime = NOT_STARTED;
            if (endAction != null) {
                endAction.onAnimationEnd(this);
            }
            // A listener that is also the end action is told only once.
            if (listener != null && listener != endAction) {
                listener.onAnimationEnd(this);
            }
        }
        // An end action that calls start() keeps this true, so the animation runs again from the
        // next frame.
        return startTime != NOT_STARTED;
    }

    protected abstract void onCalculate(float progress);
}
