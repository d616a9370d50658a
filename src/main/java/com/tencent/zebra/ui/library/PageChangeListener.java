/*
 * On each page selection, stores the page index as WatermarkManager's offset and hides that tab's
 * new-item marker. Scroll callbacks do nothing.
 */
package com.tencent.zebra.ui.library;

import android.support.v4.view.ViewPager;

import com.tencent.zebra.watermark.WatermarkManager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final LibraryActivity activity;

    PageChangeListener(LibraryActivity libraryActivity) {
        
        super();
        activity = libraryActivity;
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float f, int j) {
    }

    public void onPageSelected(int i) {
        WatermarkManager.getInstance().setOffset(i);
        // tabIndicator must already be set by the time the pager reports a selection.
        activity.tabIndicator.hideNewIndicator(i);
    }
}
