/*
 * Scrolling is held as an x offset. nextX is where a drag or fling wants to be, currentX is where
 * the last layout left things, and each onLayout moves the children by the difference dx. onLayout
 * clamps nextX to 0..maxX, moves children scrolled off either edge into removedViews, and asks the
 * adapter for views to fill the gaps, passing a removed view for reuse. It then lays children out
 * from displayOffset. leftViewIndex and rightViewIndex bracket the attached positions. dataChanged
 * makes the next layout rebuild the row at the old offset.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list that shows its adapter's views in one row and scrolls sideways by drag and fling. Only
 * the views in sight are attached; the ones scrolled off are reused.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /** Position of the last item scrolled off the left edge (-1: none). */
    int leftViewIndex = -1;
    /**
     * Position of the next item to add at the right edge, one past the last attached item.
     */
    private int rightViewIndex;
    private int currentX;
    int nextX;
    /**
     * Largest scroll offset; it stays at MAX_VALUE until fillList adds the adapter's last item.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * x of the first attached child's left edge, 0 or negative once the row has scrolled.
     */
    private int displayOffset;
    boolean dataChanged;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Views taken off either edge, handed back to the adapter as convertView, oldest first.
     */
    private final LinkedList<View> removedViews = new LinkedList<View>();
    private final DataSetObserver dataObserver = new HorizontalDataObserver(this);
    OnItemClickListener onItemClickListener;
    OnItemSelectedListener onItemSelectedListener;
    OnItemLongClickListener onItemLongClickListener;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            // Unregisters from the old adapter so that its changes no longer reach this view.
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        // No selection is tracked.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** Forgets all views and scrolls back to the start. */
    synchronized void reset() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        // Children dropped here are not added to removedViews, and removedViews itself is not
        // cleared.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // After a data change the row is rebuilt from position 0 with currentX at 0. Setting nextX
        // to the old offset makes dx equal -oldX, so the new views are shifted left to where the
        // list was.
        if (dataChanged) {
            int oldX = currentX;
            reset();
            nextX = oldX;
            dataChanged = false;
        }
        // A running fling moves nextX on each frame.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamping ends a fling at either end, so a fling past maxX stops there instead of
        // overshooting.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // Scrolling toward later items makes dx negative: going from currentX 0 to nextX 30 gives
        // dx = -30, moving every child 30 px left.
        int dx = currentX - nextX;
        // Removing before filling frees views for reuse in the same pass. Both steps add dx
        // because children still sit at their old positions.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        if (!scroller.isFinished()) {
            // While the scroller still runs, another layout is queued for the next frame.
            post(new LayoutRequester(this));
        }
    }

    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        // Measured AT_MOST this view's own size, so a WRAP_CONTENT child is never wider or taller
        // than the list.
        child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), 0, params.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST), 0, params.height));
    }

    private void fillList(int dx) {
        View child = getChildAt(getChildCount() - 1);
        int edge = child != null ? child.getRight() : 0;
        // Adds items on the right while the right edge after the move is still inside the view.
        // Example: width 480, children ending at 400 and dx -100 give 300 < 480, so one more item
        // is added.
        while (edge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            child = adapter.getView(rightViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, -1);
            edge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // maxX becomes the scroll at which the last item's right edge meets the view's
                // right edge; currentX + edge is that edge in scroll terms. When all items fit,
                // maxX is 0.
                maxX = Math.max(currentX + edge - getWidth(), 0);
            }
            rightViewIndex++;
        }
        child = getChildAt(0);
        edge = child != null ? child.getLeft() : 0;
        // Brings back items scrolling in from the left by walking leftViewIndex down.
        // displayOffset moves left by each width, so positionItems starts from the new first
        // child.
        while (edge + dx > 0 && leftViewIndex >= 0) {
            child = adapter.getView(leftViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, 0);
            edge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A child whose right edge would be at or left of 0 after the move is removed. Its width
        // is added to displayOffset so the next child starts where it would have.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // The right side works the same way; rightViewIndex steps back so fillList will ask for
        // that position again.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // The first child starts at displayOffset, and each next child starts at the previous
            // child's right edge, all with top 0.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // Children get the event first and the gesture detector sees it too. The result is true if
        // either one handled it.
        return gestureDetector.onTouchEvent(ev) | handled;
    }

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // Velocity is negated, so a rightward (positive) fling scrolls back toward 0. The
            // bounds 0..maxX keep the fling in range; maxX is still MAX_VALUE until the last item
            // has been seen.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    boolean onDown(MotionEvent e) {
        // A touch stops any running fling at once.
        scroller.forceFinished(true);
        return true;
    }
}
