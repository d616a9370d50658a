/*
 * Wraps a view built by the subclass under a header and turns downward drags at its top into
 * scrolling of this layout. Touch passes through onInterceptTouchEvent, which claims a vertical
 * drag once isReadyForPull holds and the slop is passed, then onTouchEvent, which tracks the
 * finger through onPull and decides what happens on release. onPull, setRefreshing and
 * onRefreshComplete all change the state through setState, which relabels the header, animates the
 * scroll with SmoothScroll and notifies the pull listener. The state field is shared by all of
 * them and changes only through setState, so the header text and the scroll position stay in step.
 */
package com.tencent.zebra.opensource.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.zebra.opensource.pullrefresh.util.ViewPoster;

/**
 * A view (T) with a header above it that the user pulls down from the top of T; released past the
 * header's height it starts a refresh (onPullDownToRefresh), which onRefreshComplete() ends. The
 * header is hidden by a negative top padding and revealed by scrolling this layout.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Divides the finger's travel, so a 200 px drag scrolls the layout 100 px.
     */
    private static final float FRICTION = 2.0f;
    /**
     * Length in milliseconds of every SmoothScroll animation.
     */
    private static final int SCROLL_DURATION = 250;

    private final T refreshableView;
    private final Header header;
    private final int touchSlop;
    /**
     * Measured once in the constructor; both the hiding padding and the refreshing scroll offset
     * use it.
     */
    private int headerHeight;

    private State state = State.RESET;
    private boolean beingDragged;
    private float initialY, lastX, lastY;
    private boolean scrollingWhileRefreshing = true;
    private boolean showViewWhileRefreshing = true;
    /**
     * The animation in flight, stopped before a new one starts so two never move scrollY at once.
     */
    private SmoothScroll currentScroll;

    private OnRefreshListener2<T> refreshListener;
    private OnPullEventListener<T> pullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new Header(context);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This runs inside the base constructor, so a subclass's own field initializers have not
        // yet run when createRefreshableView is called.
        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 lets T take all the space left below the header.
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        // Measured unbounded because no layout has happened yet; the result fixes headerHeight for
        // the life of the view.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        // The negative top padding pushes the header above the visible area; a scrollY of
        // -headerHeight shows it whole.
        setPadding(0, -headerHeight, 0, 0);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when T shows its top, so a downward drag pulls the header. */
    protected abstract boolean isReadyForPull();

    /** The view that refreshes. */
    public final T getRefreshableView() {
        return refreshableView;
    }

    /** The header, whose setLastUpdatedLabel(text) sets its second line. */
    public final Header getHeader() {
        return header;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener = listener;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        pullEventListener = listener;
    }

    /** Whether the header stays shown while refreshing. */
    public final void setShowViewWhileRefreshing(boolean show) {
        showViewWhileRefreshing = show;
    }

    /** Whether T can be scrolled while refreshing. */
    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshing = enabled;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /** Ends a refresh. */
    public final void onRefreshComplete() {
        // Skipped when already RESET, so a repeated call neither notifies the listener again nor
        // restarts the scroll.
        if (state != State.RESET) {
            setState(State.RESET);
        }
    }

    /** Starts a refresh as if the user had pulled. */
    public final void setRefreshing() {
        // Does nothing while already refreshing, so the listener hears once per refresh.
        if (!isRefreshing()) {
            setState(State.REFRESHING);
            if (refreshListener != null) {
                refreshListener.onPullDownToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting every event keeps T from scrolling during a refresh when that is disabled;
        // onTouchEvent then swallows them.
        if (isRefreshing() && !scrollingWhileRefreshing) {
            return true;
        }
        int action = event.getActionMasked();
        // Up or cancel ends any drag and leaves the gesture with T.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            beingDragged = false;
            // The start point is recorded only when T shows its top.
            if (isReadyForPull()) {
                initialY = lastY = event.getY();
                lastX = event.getX();
            }
        } else if (action == MotionEvent.ACTION_MOVE && !beingDragged && isReadyForPull()) {
            float dy = event.getY() - lastY;
            float dx = Math.abs(event.getX() - lastX);
            // Claims the gesture only for a downward move longer than the touch slop and steeper
            // than it is wide: with slop 16, dy 20 and dx 5 start a drag, but dy 20 and dx 25 do
            // not.
            if (dy > touchSlop && dy > dx) {
                // initialY stays at the down point, so the slop distance counts toward the pull.
                lastY = event.getY();
                beingDragged = true;
            }
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isRefreshing() && !scrollingWhileRefreshing) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming DOWN while T is at its top lets this view receive the following moves
                // when no child took the touch.
                if (isReadyForPull()) {
                    initialY = lastY = event.getY();
                    lastX = event.getX();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Moves count only once onInterceptTouchEvent has flagged a drag.
                if (beingDragged) {
                    lastY = event.getY();
                    onPull();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                // A release past the header starts a refresh only when a listener is set; without
                // one the drag falls through to RESET.
                if (state == State.RELEASE_TO_REFRESH && refreshListener != null) {
                    setState(State.REFRESHING);
                    refreshListener.onPullDownToRefresh(this);
                } else if (isRefreshing()) {
                    smoothScrollTo(showViewWhileRefreshing ? -headerHeight : 0);
                } else {
                    setState(State.RESET);
                }
                return true;
            default:
                return false;
        }
    }

    private void onPull() {
        // Only downward pulls count: the offset is clamped to zero or less and divided by
        // FRICTION, so initialY 100 and lastY 300 give -100.
        int scroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
        scrollTo(0, scroll);
        // During a refresh the header just follows the finger and the state stays REFRESHING.
        if (isRefreshing()) {
            return;
        }
        // Crossing headerHeight flips between the two pull states, so setState runs only on a
        // transition; with headerHeight 80, a scroll of -100 moves PULL_TO_REFRESH to
        // RELEASE_TO_REFRESH.
        if (state != State.PULL_TO_REFRESH && headerHeight >= Math.abs(scroll)) {
            setState(State.PULL_TO_REFRESH);
        } else if (state == State.PULL_TO_REFRESH && headerHeight < Math.abs(scroll)) {
            setState(State.RELEASE_TO_REFRESH);
        }
    }

    /**
     * Stores the state, relabels the header, animates RESET to 0 and REFRESHING to -headerHeight
     * (0 when the header is not to stay shown), then notifies the pull listener; the two pull
     * states leave the scroll to onPull.
     */
    private void setState(State newState) {
        state = newState;
        header.show(newState);
        if (newState == State.RESET) {
            smoothScrollTo(0);
        } else if (newState == State.REFRESHING) {
            smoothScrollTo(showViewWhileRefreshing ? -headerHeight : 0);
        }
        if (pullEventListener != null) {
            pullEventListener.onPullEvent(this, newState, Mode.PULL_FROM_START);
        }
    }

    private void smoothScrollTo(int y) {
        if (currentScroll != null) {
            currentScroll.stop();
        }
        // No animation starts when the layout is already at the target.
        if (getScrollY() != y) {
            currentScroll = new SmoothScroll(getScrollY(), y);
            post(currentScroll);
        }
    }

    /** Scrolls this layout from one offset to another, one step per frame. */
    private final class SmoothScroll implements Runnable {
        private final Interpolator interpolator = new DecelerateInterpolator();
        private final int from, to;
        /**
         * Stays -1 until the first run, so timing starts with the first frame rather than when the
         * runnable is posted.
         */
        private long startTime = -1;
        private boolean running = true;

        SmoothScroll(int from, int to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            }
            // t is the elapsed fraction of SCROLL_DURATION, capped at 1; DecelerateInterpolator
            // gives 1-(1-t)^2, so scrolling from 0 to -80 reaches -60 at t 0.5.
            float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) SCROLL_DURATION);
            int y = from + Math.round((to - from) * interpolator.getInterpolation(t));
            scrollTo(0, y);
            // Steps keep being handed to ViewPoster until t reaches 1, so the last frame lands
            // exactly on the target.
            if (t < 1f) {
                ViewPoster.post(PullToRefreshBase.this, this);
            }
        }

        void stop() {
            // The flag makes any step still queued return at once; removeCallbacks drops a step
            // posted to this view.
            running = false;
            removeCallbacks(this);
        }
    }

    /**
     * The pulled header: a spinner, the state text and a second line (setLastUpdatedLabel(text),
     * e.g. the last update time).
     */
    public static class Header extends LinearLayout {
        private final ProgressBar progress;
        private final TextView label;
        private final TextView subLabel;

        Header(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            // 12 dp converted to pixels for this display, used around the header and between the
            // spinner and the text.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            setPadding(pad, pad, pad, pad);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(View.GONE);
            addView(progress);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            texts.setPadding(pad, 0, 0, 0);
            label = new TextView(context);
            subLabel = new TextView(context);
            subLabel.setVisibility(View.GONE);
            texts.addView(label);
            texts.addView(subLabel);
            addView(texts);
            show(State.RESET);
        }

        /** Sets the second line; empty hides it. */
        public void setLastUpdatedLabel(CharSequence text) {
            subLabel.setText(text);
            // Null or empty text hides the line so that it takes no height.
            subLabel.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }

        void show(State state) {
            // The spinner shows only while refreshing; the label takes one fixed text for
            // REFRESHING, one for RELEASE_TO_REFRESH and one shared by RESET and PULL_TO_REFRESH.
            progress.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.GONE);
            label.setText(state == State.REFRESHING ? "正在刷新…" : state == State.RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
        }
    }
}
