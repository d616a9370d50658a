/*
 * Checks the library screen's tab indicator when its current tab is one past the end. After
 * populateTabs rebuilds the strip, there must be one tab per pager page, the last tab must be
 * selected and the view pager must be moved to it. The watermark manager is initialised in setUp
 * before the activity is built.
 */
package com.tencent.zebra.ui.library;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;

import com.tencent.gezebra.Device;
import com.tencent.zebra.logic.mgr.WatermarkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Device.setUp();
        WatermarkManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
        WatermarkManager.getInstance().initData();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Tabs rebuilt while the selection stands one past the last tab select the last tab. */
    @Test
    public void rebuiltTabsClampTheSelectionToTheLastTab() {
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class)).setup().get();
        int count = library.pagerAdapter.getCount();
        // Valid indices run from 0 to count - 1, so count is out of range. For example, with 5
        // pages, index 5 must clamp to 4.
        library.tabIndicator.setCurrentTab(count);
        library.tabIndicator.populateTabs();

        // The strip holding the tab views is the indicator's first child.
        ViewGroup strip = (ViewGroup) library.tabIndicator.getChildAt(0);
        assertEquals(count, strip.getChildCount());
        assertTrue(strip.getChildAt(count - 1).isSelected());
        assertEquals(count - 1, library.tabIndicator.viewPager.getCurrentItem());
    }
}
