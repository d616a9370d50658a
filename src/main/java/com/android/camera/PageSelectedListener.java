/*
 * Tracks the selected thumbnail page by storing that page's key in the shared recent-search cache;
 * scroll progress and scroll state changes are ignored.
 */
package com.android.camera;

import android.support.v4.view.ViewPager;

import com.tencent.zebra.logic.mgr.RecentSearchCache;

class PageSelectedListener implements ViewPager.OnPageChangeListener {
    final CameraActivity activity;

    PageSelectedListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int i) {
        // The key is looked up by position in the activity's thumbnail adapter at the moment of
        // selection. The adapter must be set and must follow the pager's page order.
        RecentSearchCache.getInstance().setCurrentSelection(this.activity.thumbAdapter.getKey(i));
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int i) {
    }
}
