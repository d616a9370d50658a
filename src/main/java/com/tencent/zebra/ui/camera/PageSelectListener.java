/*
 * Page-change listener for a ViewPager. Only page selection is handled: it records the selected
 * page index for the host fragment's tid in the RecentSearchCache singleton.
 */
package com.tencent.zebra.ui.camera;

import android.support.v4.view.ViewPager;

import com.tencent.zebra.logic.mgr.RecentSearchCache;

/**
 * @brief 翻页监听
 * 翻页时记录当前页数
 */
class PageSelectListener implements ViewPager.OnPageChangeListener
{
    final ThumbChildFragment host;
    PageSelectListener(ThumbChildFragment host)
    {
        this.host = host;
    }
    
    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }
    
    @Override
    public void onPageSelected(int pageNum)
    {
        // The index is stored under host.tid, so each host keeps its own last page.
        RecentSearchCache.getInstance().setCount(host.tid, pageNum);
    }
}
