/*
 * orientation switches between plain ViewPager behaviour and the vertical mode, where a page
 * transformer and swapped touch coordinates work together. An observer on the current adapter
 * keeps knownCount. With it the pager notices a changed item count in setCurrentItem and
 * onMeasure, before the superclass does, and binds the adapter again while keeping the shown page.
 * A second observer, supplied by the app, is tracked separately through setDataSetObserver.
 */
package com.tencent.zebra.opensource;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A ViewPager that pages horizontally or vertically (setOrientation with LinearLayout.HORIZONTAL or
 * VERTICAL). Vertically, pages are moved down by a page transformer and touch moves have their
 * axes swapped, so the pager's own scrolling runs unchanged.
 */
public class ZebraViewPager extends ViewPager {

    private int orientation = LinearLayout.HORIZONTAL;
    private DataSetObserver dataSetObserver;
    /** The adapter's count as the pager last took it in (setAdapter or notifyDataSetChanged). */
    private int knownCount;
    /**
     * Registered only on the adapter given to setAdapter and removed when that adapter is
     * replaced, so getAdapter is that adapter whenever this fires.
     */
    private final DataSetObserver countObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            knownCount = getAdapter().getCount();
        }
    };

    public ZebraViewPager(Context context) {
        super(context);
    }

    public ZebraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        if (orientation == LinearLayout.VERTICAL) {
            // ViewPager draws its edge glow at the left and right edges, which do not fit vertical
            // paging, so the glow is turned off.
            setOverScrollMode(OVER_SCROLL_NEVER);
            setPageTransformer(false, new VerticalTransformer(), View.LAYER_TYPE_NONE);
        } else {
            setPageTransformer(false, null);
            // Removing the transformer leaves the last offsets on the pages, so they are reset by
            // hand.
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setTranslationX(0);
                getChildAt(i).setTranslationY(0);
            }
        }
        requestLayout();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (getAdapter() != null) {
            // This must run before super.setAdapter, because after it getAdapter returns the new
            // adapter.
            getAdapter().unregisterDataSetObserver(countObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            // Taken when the adapter is bound: this is the count the pager now expects.
            knownCount = adapter.getCount();
            adapter.registerDataSetObserver(countObserver);
        }
    }

    /**
     * The app moves to an item of a new list before it calls notifyDataSetChanged; this pager
     * refuses a count it has not been told, so the adapter is taken in again first (keeping the
     * page it shows), and the pager jumps to the item.
     */
    @Override
    public void setCurrentItem(int item) {
        takeInCount();
        super.setCurrentItem(item);
    }

    /**
     * The list can change off the UI thread, and a layout pass can come before its refresh
     * reaches the pager.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        takeInCount();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void takeInCount() {
        if (getAdapter() != null && getAdapter().getCount() != knownCount) {
            // Example: knownCount is 5, the adapter now reports 8, and page 2 is showing. The
            // adapter is bound again, knownCount becomes 8, and page 2 comes back without
            // animation. The two-argument setCurrentItem is not overridden here, so the call does
            // not recurse.
            int current = getCurrentItem();
            setAdapter(getAdapter());
            setCurrentItem(current, false);
        }
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Registers observer on the current adapter (and off the previous one), so it hears the
     * adapter's notifyDataSetChanged.
     */
    public void setDataSetObserver(DataSetObserver observer) {
        // Registers on whichever adapter is set at call time, so call it after setAdapter; a later
        // setAdapter does not move the observer.
        PagerAdapter adapter = getAdapter();
        if (adapter != null && dataSetObserver != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        dataSetObserver = observer;
        if (adapter != null && observer != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (orientation != LinearLayout.VERTICAL) {
            return super.onInterceptTouchEvent(ev);
        }
        // The event is swapped for the superclass and swapped back, so the same event object goes
        // on with its original coordinates if it is not intercepted.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (orientation != LinearLayout.VERTICAL) {
            return super.onTouchEvent(ev);
        }
        // A vertical drag reaches the superclass's horizontal drag handling as a horizontal one.
        return super.onTouchEvent(swapXY(ev));
    }

    /**
     * Maps the vertical position onto the horizontal axis and back (calling it twice restores the
     * event).
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Before layout the size is zero, so the event passes unchanged instead of being divided
        // by zero.
        if (width <= 0 || height <= 0) {
            return ev;
        }
        // Example on a 1080 x 1920 view: (270, 1440) becomes (1440/1920*1080, 270/1080*1920) =
        // (810, 480), and a second call turns (810, 480) back into (270, 1440).
        float newX = ev.getY() / height * width;
        float newY = ev.getX() / width * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    /**
     * Cancels the horizontal offset the pager gives a page and moves it by the same fraction of
     * the height instead.
     */
    private static final class VerticalTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Example: the next page has position 1 and is placed one width to the right.
            // Translation -width brings it back over the current one, and +height puts it directly
            // below.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        }
    }
}
