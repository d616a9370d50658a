package com.tencent.zebra.ui.library;

import android.view.View;

/**
 * Scrolls the indicator so the given tab sits in its middle, then clears the pending scroll.
 */
class TabScrollRunnable implements Runnable {

    final LibraryTabPageIndicator indicator;
    final View tab;

    TabScrollRunnable(LibraryTabPageIndicator libraryTabPageIndicator, View tabView) {
        indicator = libraryTabPageIndicator;
        tab = tabView;
    }

    @Override
    public void run() {
        // Centers the tab: indicator 400 wide, tab at left 500 and 100 wide gives 500 - 150 = 350.
        int scrollPos = tab.getLeft() - (indicator.getWidth() - tab.getWidth()) / 2;
        indicator.smoothScrollTo(scrollPos, 0);
        // Marks that no scroll is pending any more.
        indicator.scrollRunnable = null;
    }
}
