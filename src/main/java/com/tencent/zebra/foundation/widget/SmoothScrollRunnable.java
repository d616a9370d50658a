package com.tencent.zebra.foundation.widget;

import android.view.animation.Interpolator;

import com.tencent.zebra.opensource.pullrefresh.util.ViewPoster;

/**
 * Moves the list header margin from fromPosition to toPosition over duration ms, one step per
 * posted frame.
 */
final class SmoothScrollRunnable implements Runnable {
    private long startTime;
    private int currentPosition;
    private final Interpolator interpolator;
    private final PullCallback listener;
    private final int fromPosition;
    private final int toPosition;
    private final long duration;
    private boolean running;

    final PullableListView list;

    public SmoothScrollRunnable(PullableListView pullListView, int fromPosition, int toPosition, long duration, PullCallback listener) {
        this.list = pullListView;
        // -1 marks that the first run has not happened yet; that run only records the start time
        // and moves nothing.
        startTime = -1L;
        currentPosition = -1;
        running = true;
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
        interpolator = list.interpolator;
        this.duration = duration;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Only set startTime if this is the first time we're starting,
        // else actually calculate the Y delta
        if (startTime == -1L) {
            startTime = System.currentTimeMillis();
        } else {
            // elapsed time normalized to the range 0..1000
            long normalizedTime = Math.max(Math.min((System.currentTimeMillis() - startTime) * 1000L / duration, 1000L), 0L);
            int deltaY = Math.round((fromPosition - toPosition) * interpolator.getInterpolation(normalizedTime
                    / 1000f));
            currentPosition = fromPosition - deltaY;
            // move the header to the new position
            list.setHeaderMargin(currentPosition);
        }
        
        // If we're not at the target Y, keep going...
        if (running && toPosition != currentPosition) {
            // if we're not at the target Y, ask for another frame in the
            // future
            ViewPoster.post(list, this);
        } else if (null != listener) {
            // notify the listener that scrolling has finished
            listener.onHeaderReset();
        }
    }

    /**
     * Stops the scroll and removes any pending frame.
     */
    public void stop() {
        // Clearing running alone would still let one run that is already queued go ahead, so any
        // pending callback is also removed.
        running = false;
        list.removeCallbacks(this);
    }

}
