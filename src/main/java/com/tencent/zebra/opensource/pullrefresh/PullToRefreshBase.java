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
 * header's height it starts a refresh (v.a), which l() ends. The header is hidden by a negative
 * top padding and revealed by scrolling this layout.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The header moves half as far as the finger.
     */
    private static final float FRICTION = 2.0f;
    private static final int SCROLL_DURATION = 250;

    private final T refreshableView;
    private final Header header;
    private final int touchSlop;
    private int headerHeight;

    private e state = e.RESET;
    private boolean beingDragged;
    private float initialY, lastX, lastY;
    private boolean scrollingWhileRefreshing = true;
    private boolean showViewWhileRefreshing = true;
    private SmoothScroll currentScroll;

    private v<T> refreshListener;
    private w<T> pullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new Header(context);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The header is added first, so it sits above T in this vertical layout.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        // The header is measured unconstrained here so its natural height is known before any
        // layout. headerHeight is taken once, while the second line is hidden.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        // A negative top padding of headerHeight hides the header. Scrolling to -headerHeight
        // brings it fully into view.
        setPadding(0, -headerHeight, 0, 0);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when T shows its top, so a downward drag pulls the header. */
    protected abstract boolean isReadyForPull();

    /** The view that refreshes (getRefreshableView). */
    public final T f() {
        return refreshableView;
    }

    /** The header, whose a(text) sets its second line. */
    public final Header d() {
        return header;
    }

    public final void a(v<T> listener) {
        refreshListener = listener;
    }

    public final void setOnRefreshListener(v<T> listener) {
        refreshListener = listener;
    }

    public final void setOnPullEventListener(w<T> listener) {
        pullEventListener = listener;
    }

    /** Whether the header stays shown while refreshing. */
    public final void d(boolean show) {
        showViewWhileRefreshing = show;
    }

    /** Whether T can be scrolled while refreshing. */
    public final void e(boolean enabled) {
        scrollingWhileRefreshing = enabled;
    }

    public final boolean isRefreshing() {
        return state == e.REFRESHING;
    }

    /** Ends a refresh (onRefreshComplete). */
    public final void l() {
        // Does nothing when already reset, so no extra RESET reaches the pull event listener.
        if (state != e.RESET) {
            setState(e.RESET);
        }
    }

    public final void onRefreshComplete() {
        l();
    }

    /** Starts a refresh as if the user had pulled (setRefreshing). */
    public final void m() {
        // Ignored while a refresh runs, so the listener is not called twice for one refresh.
        if (!isRefreshing()) {
            setState(e.REFRESHING);
            if (refreshListener != null) {
                refreshListener.a(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing with scrolling off, every touch is consumed here and T gets none.
        if (isRefreshing() && !scrollingWhileRefreshing) {
            return true;
        }
        int action = event.getActionMasked();
        // Up or cancel ends any drag without taking the gesture from T.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            beingDragged = false;
            if (isReadyForPull()) {
                initialY = lastY = event.getY();
                lastX = event.getX();
            }
        } else if (action == MotionEvent.ACTION_MOVE && !beingDragged && isReadyForPull()) {
            float dy = event.getY() - lastY;
            float dx = Math.abs(event.getX() - lastX);
            // A drag starts only when moving downward past the touch slop and more vertically than
            // sideways. Upward or sideways moves stay with T.
            if (dy > touchSlop && dy > dx) {
                // initialY stays at the down point, so the header offset also counts the slop
                // distance.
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
                // Returning true keeps the move and up events coming when no child took the down.
                if (isReadyForPull()) {
                    initialY = lastY = event.getY();
                    lastX = event.getX();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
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
                // Without a refresh listener, a release past the threshold just resets.
                if (state == e.RELEASE_TO_REFRESH && refreshListener != null) {
                    setState(e.REFRESHING);
                    refreshListener.a(this);
                } else if (isRefreshing()) {
                    // Already refreshing: snap back to the refreshing position, not to the
                    // finger's.
                    smoothScrollTo(showViewWhileRefreshing ? -headerHeight : 0);
                } else {
                    setState(e.RESET);
                }
                return true;
            default:
                return false;
        }
    }

    private void onPull() {
        // Min with 0 keeps the layout from scrolling below its rest position. A 300 px pull down
        // gives scroll -150.
        int scroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
        scrollTo(0, scroll);
        // While refreshing, the header follows the finger but the state is left alone.
        if (isRefreshing()) {
            return;
        }
        // Up to headerHeight the state is PULL_TO_REFRESH. RELEASE_TO_REFRESH is reached only from
        // PULL_TO_REFRESH.
        if (state != e.PULL_TO_REFRESH && headerHeight >= Math.abs(scroll)) {
            setState(e.PULL_TO_REFRESH);
        } else if (state == e.PULL_TO_REFRESH && headerHeight < Math.abs(scroll)) {
            setState(e.RELEASE_TO_REFRESH);
        }
    }

    /**
     * Order: header text, then scroll, then the listener. The listener sees the header already
     * updated.
     */
    private void setState(e newState) {
        state = newState;
        header.show(newState);
        if (newState == e.RESET) {
            smoothScrollTo(0);
        } else if (newState == e.REFRESHING) {
            smoothScrollTo(showViewWhileRefreshing ? -headerHeight : 0);
        }
        if (pullEventListener != null) {
            pullEventListener.a(this, newState, g.PULL_FROM_START);
        }
    }

    private void smoothScrollTo(int y) {
        // Stops any running scroll so two animations never fight over scrollY. No animation is
        // started when already at y.
        if (currentScroll != null) {
            currentScroll.stop();
        }
        if (getScrollY() != y) {
            currentScroll = new SmoothScroll(getScrollY(), y);
            post(currentScroll);
        }
    }

    /** Scrolls this layout from one offset to another, one step per frame. */
    private final class SmoothScroll implements Runnable {
        private final Interpolator interpolator = new DecelerateInterpolator();
        private final int from, to;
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
            // Time starts at the first frame, not at construction, so a posting delay does not
            // shorten the animation.
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            }
            // t is clamped to 1 so the last frame lands exactly on to. At 125 ms t is 0.5,
            // decelerated to 0.75, so 0 → -100 gives -75.
            float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) SCROLL_DURATION);
            int y = from + Math.round((to - from) * interpolator.getInterpolation(t));
            scrollTo(0, y);
            if (t < 1f) {
                ViewPoster.post(PullToRefreshBase.this, this);
            }
        }

        /**
         * The flag makes a run already dequeued return. removeCallbacks drops the pending one.
         */
        void stop() {
            running = false;
            removeCallbacks(this);
        }
    }

    /**
     * The pulled header: a spinner, the state text and a second line (a(text), e.g. the last
     * update time).
     */
    public static class Header extends LinearLayout {
        private final ProgressBar progress;
        private final TextView label;
        private final TextView subLabel;

        /**
         * 12 dp padding all round. The header starts showing the RESET look.
         */
        Header(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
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
            show(e.RESET);
        }

        /** Sets the second line; empty hides it. */
        public void a(CharSequence text) {
            subLabel.setText(text);
            // Null or empty text hides the line, so it takes no height.
            subLabel.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }

        void show(e state) {
            // The spinner shows only while refreshing.
            progress.setVisibility(state == e.REFRESHING ? View.VISIBLE : View.GONE);
            label.setText(state == e.REFRESHING ? "正在刷新…" : state == e.RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
        }
    }
}
