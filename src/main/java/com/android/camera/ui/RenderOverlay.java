package com.android.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer over the preview that holds the focus and zoom renderers. Its one child view draws
 * them and passes touches on to the touch clients.
 */
public class RenderOverlay extends FrameLayout {
    final RenderOverlayView mRenderView;
    /**
     * Every renderer added, in the order added.
     */
    List<TouchClient> mClients;
    /** Clients that get touches; renderers added with addRenderer are drawn but not touched. */
    List<TouchClient> mTouchClients;
    /**
     * Once set, a renderer added later is laid out at once instead of at the next layout.
     */
    boolean mHasLayout;
    /** Position of this overlay in its window, refreshed on each layout. */
    private final int[] mPosition = new int[2];

    public RenderOverlay(Context context) {
        this(context, null);
    }

    public RenderOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderView = new RenderOverlayView(this, context);
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        mClients = new ArrayList<TouchClient>(4);
        // FrameLayout skips drawing by default; this turns drawing on.
        setWillNotDraw(false);
    }

    public void addRenderer(OverlayRenderer renderer) {
        addRenderer(renderer, false);
    }

    public void addRenderer(OverlayRenderer renderer, boolean touchable) {
        mClients.add(renderer);
        renderer.setOverlay(this);
        if (touchable) {
            // Created lazily, so it stays null until a touchable renderer is added.
            if (mTouchClients == null) {
                mTouchClients = new ArrayList<TouchClient>(2);
            }
            mTouchClients.add(renderer);
        }
        if (mHasLayout) {
            // These bounds are relative to this overlay's parent, not zero-based.
            renderer.layout(getLeft(), getTop(), getRight(), getBottom());
        }
        // Redraws so the new renderer shows at once.
        update();
    }

    public void adjustPosition() {
        // Must run before directDispatchTouch; until then the offset is zero or out of date.
        getLocationInWindow(mPosition);
    }

    /**
     * Hands a touch given in window coordinates to the touch clients, in this overlay's
     * coordinates.
     */
    public boolean directDispatchTouch(MotionEvent event) {
        // A copy is offset so the caller's event stays as it was; the copy is recycled after use.
        MotionEvent local = MotionEvent.obtain(event);
        local.offsetLocation(-mPosition[0], -mPosition[1]);
        boolean handled = mRenderView.onTouchEvent(local);
        local.recycle();
        return handled;
    }

    public void update() {
        mRenderView.invalidate();
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // The renderers draw on the child view, which the constructor of View may not have yet.
        if (mRenderView != null) {
            mRenderView.invalidate();
        }
    }
}
