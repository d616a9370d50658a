package com.tencent.zebra.ui.library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.DatabaseHelper2;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.watermark.WatermarkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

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

    /** A watermark missing from the phone comes back from the server's catalogue; tapped, it is
     *  downloaded, tapped again it is returned to the camera. */
    @Test
    public void catalogueWatermarkIsDownloadedAndChosen() throws Exception {
        final WatermarkManager wm = WatermarkManager.getInstance();
        DatabaseHelper2.getInstance().deleteWatermarkById("thermometer");
        wm.refresh(false);
        assertNull(wm.getWatermark("thermometer"));
        final LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class)).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return wm.getWatermark("thermometer") != null; }
        });
        library.tabIndicator.setCurrentTab(library.pagerAdapter.indexOfTid("weather"));
        View cell = waitForCell(library, "thermometer");
        final WatermarkItem item = ((ItemViewHolder) cell.getTag()).item;
        assertFalse(WatermarkUtils.hasPathAndName(item));
        cell.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return WatermarkUtils.hasPathAndName(item); }
        });
        waitForCell(library, "thermometer").performClick();

        ShadowActivity shadow = shadowOf(library);
        assertTrue(library.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("weather", shadow.getResultIntent().getStringExtra("key_input_tid"));
        assertEquals("thermometer", shadow.getResultIntent().getStringExtra("key_input_sid"));
    }

    /** Tabs rebuilt while the selection stands one past the last tab select the last tab. */
    @Test
    public void rebuiltTabsClampTheSelectionToTheLastTab() {
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class)).setup().get();
        int count = library.pagerAdapter.getCount();
        library.tabIndicator.setCurrentTab(count);
        library.tabIndicator.populateTabs();

        ViewGroup strip = (ViewGroup) library.tabIndicator.getChildAt(0);
        assertEquals(count, strip.getChildCount());
        assertTrue(strip.getChildAt(count - 1).isSelected());
        assertEquals(count - 1, library.tabIndicator.viewPager.getCurrentItem());
    }

    private static View waitForCell(final Activity a, final String sid) throws Exception {
        final View[] found = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                found[0] = find(a.getWindow().getDecorView(), sid);
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static View find(View v, String sid) {
        if (v.getId() == R.id.gallery_grid_item_container && v.isShown()
                && sid.equals(((ItemViewHolder) v.getTag()).item.getSid())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), sid);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(100);
        }
        fail("timed out");
    }
}
