/*
 * Builds one TabView per adapter page inside a strip that can scroll sideways, keeps the tab for
 * the current page selected, and smoothly scrolls it to the middle. setViewPager makes this view
 * the pager's page-change listener and calls notifyDataSetChanged, which rebuilds every tab from
 * the adapter's titles. Both tab clicks and pager selections end in setCurrentItem, which moves
 * the pager, updates each tab's selected flag and schedules animateToTab. The centering runs as a
 * posted runnable held in tabSelector, so it waits for layout and is cancelled or posted again as
 * the view leaves and rejoins a window.
 */
package com.tencent.zebra.opensource.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.tencent.gezebra.R;

/**
 * A scrollable row of tabs, one per page of the bound ViewPager and titled by the adapter's page
 * titles. Tapping a tab shows its page; the selected tab is scrolled to the middle.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageListener {

    /**
     * Used for pages whose adapter title is null, so every tab gets text.
     */
    private static final CharSequence EMPTY_TITLE = "";

    /** Tabs wider than this are squeezed to it (0: no limit). */
    int maxTabWidth;

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnSelectListener reselectedListener;
    private OnIndexChangedListener indexChangedListener;
    /**
     * Last index passed to setCurrentItem; notifyDataSetChanged clamps it to the new tab count.
     */
    private int selectedIndex;
    /**
     * Pending centering runnable, or null once it has run.
     */
    private Runnable tabSelector;

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The pager's item is read before setCurrentItem changes it, so a tap on the tab
            // already shown is reported as a reselect.
            int index = ((TabView) view).getIndex();
            int oldSelected = viewPager.getCurrentItem();
            setCurrentItem(index);
            if (oldSelected == index && reselectedListener != null) {
                reselectedListener.onSelect(index);
            }
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new TabStrip(context, R.attr.vpiTabPageIndicatorStyle);
        // The strip wraps its tabs' width, so this view can scroll when the tabs overflow.
        addView(tabStrip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Told the index of a tab tapped while its page is already shown. */
    public void setOnSelectListener(OnSelectListener listener) {
        reselectedListener = listener;
    }

    /** Told the index of each newly selected page. */
    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        indexChangedListener = listener;
    }

    /** Gets the bound pager's page events. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        // An exact width fills the viewport so the weighted tabs share it; other modes let the
        // strip take its natural width.
        setFillViewport(lockedExpanded);
        final int childCount = tabStrip.getChildCount();
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            // With a width of 1000, three or more tabs are capped at 400 and two tabs at 500; one
            // tab or an unspecified width gives -1.
            maxTabWidth = childCount > 2 ? (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f)
                    : MeasureSpec.getSize(widthMeasureSpec) / 2;
        } else {
            maxTabWidth = -1;
        }
        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After a width change under exact mode, the selected tab is centered again for the new
        // width.
        if (lockedExpanded && oldWidth != getMeasuredWidth()) {
            setCurrentItem(selectedIndex);
        }
    }

    private void animateToTab(final int position) {
        final View tabView = tabStrip.getChildAt(position);
        // Only the newest request runs; an older pending one is cancelled.
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
        tabSelector = new Runnable() {
            @Override
            public void run() {
                // Runs after layout so the tab's position is known, and centers it: tab left 600,
                // tab width 200 and view width 1000 give a scroll of 200.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                tabSelector = null;
            }
        };
        post(tabSelector);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A centering that was still pending when the view left the window is posted again.
        if (tabSelector != null) {
            post(tabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tabSelector != null) {
            // The runnable stays in tabSelector, so onAttachedToWindow can post it again.
            removeCallbacks(tabSelector);
        }
    }

    private void addTab(int index, CharSequence text) {
        final TabView tabView = new TabView(this, getContext());
        tabView.index = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);
        // Width 0 with weight 1 asks for an equal share of the strip's width for every tab.
        tabStrip.addView(tabView, new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The pager's selection is mirrored in the tabs before the listeners hear of it.
        setCurrentItem(position);
        if (indexChangedListener != null) {
            indexChangedListener.onIndexChanged(position);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // The old pager stops reporting to this view before the new one is bound.
            viewPager.setOnPageChangeListener(null);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /** Rebuilds the tabs from the adapter. */
    public void notifyDataSetChanged() {
        // Requires a bound pager; every tab is dropped and recreated, so any per-tab state is
        // lost.
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? EMPTY_TITLE : title);
        }
        if (selectedIndex >= count) {
            // Clamped after pages are removed; with zero pages it becomes -1, and the next check
            // then skips selection.
            selectedIndex = count - 1;
        }
        if (selectedIndex >= 0) {
            setCurrentItem(selectedIndex);
        }
        requestLayout();
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // Stored first so a later measure or rebuild can select the same index again.
        selectedIndex = item;
        viewPager.setCurrentItem(item);
        final int tabCount = tabStrip.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabStrip.getChildAt(i);
            // An item with no matching tab leaves every tab unselected, and nothing scrolls.
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                animateToTab(item);
            }
        }
    }
}
