/*
 * Tab click handler that moves the indicator's ViewPager, using the tapped TabTextView's
 * getTextWidth() value as the page position.
 */
package com.tencent.zebra.ui.library;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final LibraryTabPageIndicator indicator;

    TabClickListener(LibraryTabPageIndicator libraryTabPageIndicator) {
        this.indicator = libraryTabPageIndicator;
    }

    @Override
    public void onClick(View view) {
        TabTextView tabTextView = (TabTextView) view;
        // Read before setCurrentItem, so the check below compares against the page shown before
        // the tap.
        int currentItem = this.indicator.viewPager.getCurrentItem();
        int width = tabTextView.getTextWidth();
        this.indicator.viewPager.setCurrentItem(width);
        // Clicking the tab that is already selected
        if (currentItem == width) {
            if (this.indicator.tabPageListener != null) {
                this.indicator.tabPageListener.onCountChanged(width);
            }
        }
        // Fires on every tap, whether or not the page changed.
        if (this.indicator.tabSelectListener != null) {
            this.indicator.tabSelectListener.onPositionSelected(width);
        }
    }
}
