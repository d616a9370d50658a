/*
 * Shows a horizontally scrolling tab bar bound to a ViewPager. setViewPager makes the bar the
 * pager's page-change listener and builds one tab per adapter page. A tab gets a NEW icon when
 * WatermarkManager reports available watermarks for that page's tid and the tab is not the
 * selected one. setCurrentTab keeps selectedIndex, the pager's item and the tabs' selected state
 * in step, and posts a runnable that scrolls the chosen tab into view. Page callbacks are passed
 * on to an optional outer listener; setViewPager must be called before setCurrentTab.
 */
package com.tencent.zebra.ui.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.WatermarkTypeItem;
import com.tencent.zebra.logic.mgr.RecentSearchCache;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.opensource.viewpagerindicator.IndexMapper;
import com.tencent.zebra.opensource.viewpagerindicator.PageListener;
import com.tencent.zebra.opensource.viewpagerindicator.TabStrip;

import java.util.ArrayList;

public class LibraryTabPageIndicator extends HorizontalScrollView implements PageListener{

    private static final String TAG = LibraryTabPageIndicator.class.getSimpleName();
    private Context context;

    private static final CharSequence EMPTY_TITLE = "";


    /**
     * At most one scroll is pending: a new request cancels the old one, attaching posts it again,
     * and detaching removes it.
     */
    Runnable scrollRunnable;
    IndexSelectedListener tabSelectListener;
    PageCountListener tabPageListener;

    ViewPager viewPager;

    private final TabStrip tabStrip;
    private final OnClickListener tabClickListener = new TabClickListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * The tab index last set, also kept across populateTabs rebuilds.
     */
    private int selectedIndex;

    /**
     * Package-visible width per tab, set in onMeasure; -1 means no width was derived.
     */
    int tabWidth;

    public LibraryTabPageIndicator(Context context) {
        this(context, null); 
    }

    public LibraryTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setHorizontalScrollBarEnabled(false);

        // The strip is the scroll view's only child; each tab is a RelativeLayout added to it.
        tabStrip = new TabStrip(context, R.attr.vpiTabPageIndicatorStyle);
        this.addView(tabStrip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabSelectListener(IndexSelectedListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    public void setTabPageListener(PageCountListener tabPageListener) {
        this.tabPageListener = tabPageListener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;

        // The viewport is filled only when the width is exact.
        setFillViewport(lockedExpanded);
        final int childCount = tabStrip.getChildCount();

        // The width is only derived with at least two tabs and a bounded width. For 1000 px, three
        // or more tabs each get 400 (40%), and two tabs get 500; otherwise it is -1.
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            // 有两个或两个以上的Tab时，根据可用宽度计算每个Tab的宽度
            if (childCount > 2) {
                tabWidth = (int)(MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                tabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            tabWidth = -1;
        }

        // The width is compared before and after measuring so that a size change recenters the
        // selected tab.
        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentTab(selectedIndex);
        }
    }

    private void scrollToTab(int tabIndex) {
        final View tabView = tabStrip.getChildAt(tabIndex);

        // The older pending scroll is cancelled so only the latest target is scrolled to.
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new TabScrollRunnable(this, tabView);
        post(scrollRunnable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A scroll queued before attachment is posted again once the view is attached.
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    private void addTab(int index, CharSequence text, boolean hasNewIndicator) {
        final TabTextView tabView = new TabTextView(this, getContext());
        // textWidth is given the tab's index, not a width.
        tabView.textWidth = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        tabView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        relativeLayout.addView(tabView);

        // The NEW icon is tagged with the boxed index so hideNewIndicator can find it with
        // findViewWithTag(index). It sits at the container's right, 10 px from the top and right
        // edges.
        if (hasNewIndicator) {
            ImageView newIndicator = new ImageView(context);

            // 记录NEW图标拥有的标签索引
            newIndicator.setTag(Integer.valueOf(index));
            newIndicator.setImageResource(R.drawable.ic_new_indicator_small);

            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
            layoutParam.setMargins(0, 10, 10, 0);
            newIndicator.setLayoutParams(layoutParam);

            relativeLayout.addView(newIndicator);
        }

        // A zero width and weight 1 make all tabs share the strip's width equally.
        tabStrip.addView(relativeLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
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
        // A swipe moves the tab selection first, then the outer listener is told.
        setCurrentTab(position);

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setViewPager(ViewPager view) {
        // Rebinding the same pager does nothing. A different pager makes the old one lose this
        // listener.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        // The listener is attached before the tabs are built, so populateTabs can read the new
        // adapter.
        view.setOnPageChangeListener(this);
        populateTabs();
    }

    public void populateTabs() {
        tabStrip.removeAllViews();

        PagerAdapter adapter = viewPager.getAdapter();
        IndexMapper mapper = null;
        if (adapter instanceof IndexMapper) {
            mapper = (IndexMapper)adapter;
        }

        // The adapter must be a LibraryPagerAdapter, because its tids are read to find the current
        // selection's page.
        int count = adapter.getCount();
        String currentTid = RecentSearchCache.getInstance().getCurrentSelection();
        String tidOfSlideFragment;
        int selected = ((LibraryPagerAdapter)adapter).getTids().indexOf(currentTid);
        // An unknown tid gives 0. selectedIndex takes the snapped index only while it is still 0,
        // so a selection made earlier wins: with the current tid at page 3 and selectedIndex 0, it
        // becomes 3.
        int snapIndex = selected == -1 ? 0: selected;
        if (selectedIndex == 0 && snapIndex > 0) {
            selectedIndex = snapIndex;
        }

        // 获取素材类型
        ArrayList<WatermarkTypeItem> types = WatermarkManager.getInstance().getAllMarkTypes();

        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);

            if (title == null) {
                title = EMPTY_TITLE;
            }

            // 获取该Tab对应的Tid
            tidOfSlideFragment = null;
            // Tab i is paired with mark type i by position. Tabs beyond the type list get a null
            // tid, and the selected tab never gets the NEW icon.
            if (types != null && !types.isEmpty() && i < types.size()) {
                WatermarkTypeItem item = types.get(i);
                tidOfSlideFragment = item.getTid();
            }

            // 根据TID检查该Tab是否有可用素材且不为用户当前正在查看的Tab
            boolean hasAvailableWatermark = (i != selectedIndex) && WatermarkManager.getInstance().hasAvailableWatermark(tidOfSlideFragment);

            // 添加对应的标签
            addTab(i, title, hasAvailableWatermark);
        }

        // Clamps to the last tab; with no pages it becomes -1, and setCurrentTab then selects
        // none.
        if (selectedIndex >= count) {
            selectedIndex = count - 1;
        }

        setCurrentTab(selectedIndex);
        requestLayout();
    }

    public void setCurrentTab(int index) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        selectedIndex = index;
        viewPager.setCurrentItem(index);

        final int tabCount = tabStrip.getChildCount();

        // Only the child at index is marked selected and scrolled to; an index with no child
        // leaves every tab unselected.
        for (int i = 0; i < tabCount; i++) {
            final View child = tabStrip.getChildAt(i);
            final boolean selected = (i == index);
            child.setSelected(selected);
            if (selected) {
                scrollToTab(index);
            }
        }
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void hideNewIndicator(int index) {
        View view = tabStrip.getChildAt(index);
        // Looks up the icon by the tag addTab set. A tab added without a NEW icon has none, and
        // nothing changes.
        ImageView newIndicator = (ImageView)view.findViewWithTag(index);

        if (newIndicator != null) {
            newIndicator.setVisibility(GONE);
        }
    }

}
