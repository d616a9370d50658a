/*
 * Tests LocationActivity's nearby list and its keyword search against the server that Device.setUp
 * returns. setUp fakes a GPS fix through Robolectric's LocationManager shadow and starts
 * WatermarkManager. It then waits until SosoMapLocation has a latitude and the activity's adapter
 * lists places. Tests read the list through names and click or search. waitFor idles the main
 * looper between checks, so posted callbacks run while it polls.
 */
package com.tencent.zebra.ui.location;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.tencent.gezebra.Device;
import com.tencent.zebra.data.database.LocNameAndType;
import com.tencent.zebra.logic.mgr.LocationInfoManager;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.util.SosoMapLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {
    private StandInServer server;
    private LocationActivity activity;

    /** The phone stands at Tiananmen; the app starts its managers as the camera does. */
    @Before
    public void setUp() throws Exception {
        server = Device.setUp();
        Application app = RuntimeEnvironment.getApplication();
        // Both the permission and the enabled GPS provider are set before the last known location
        // is read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9055);
        fix.setLongitude(116.3976);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        WatermarkManager.getInstance().init(app, null);
        WatermarkManager.getInstance().initData();
        // Called only after the managers start and the fix is set; the wait that follows checks
        // that a latitude has arrived.
        Device.beginBehindLocationCheck();
        // A latitude of exactly 0 is taken to mean no location yet.
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return SosoMapLocation.getInstance().getLatitude() != 0; }
        });
        activity = Robolectric.buildActivity(LocationActivity.class,
                new Intent(app, LocationActivity.class)).setup().get();
        // The activity must list places before any test reads names().
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return activity.adapter.getCount() > 0; }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickingANearbyPlaceStoresItAndReturnsOk() throws Exception {
        assertTrue(names().contains("天安门广场"));
        ListView list = activity.listView.getRefreshableView();
        // Row positions in the ListView count the header views, so the adapter index is shifted by
        // getHeaderViewsCount.
        int position = list.getHeaderViewsCount() + names().indexOf("故宫博物院");
        // Position and id are passed the same value, and the click goes through the list's item
        // listener as a tap would.
        list.performItemClick(null, position, position);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("故宫博物院", LocationInfoManager.getInstance().getLocationFromStore().name);
        // The pick is also reported to the server; the trace bj-gugong appearing there shows the
        // chosen place's id went out.
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return server.getPoiTraces().contains("bj-gugong"); }
        });
    }

    @Test
    public void keywordSearchListsTheServersPlaces() throws Exception {
        // The searched place must not already be nearby, so its later appearance can only come
        // from the search.
        assertFalse(names().contains("深圳湾公园"));
        activity.setState(LocationState.STATE_SEARCH_LOCATION);
        activity.searchInput.setText("深圳湾");
        // Firing IME_ACTION_SEARCH runs the search that the keyboard's search key would run.
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return names().contains("深圳湾公园"); }
        });
        // the first row offers the typed text itself as a new place
        assertEquals("深圳湾", activity.adapter.items.get(0).name);
    }

    /**
     * Copies each adapter row's name, in adapter order and without headers, into a new list.
     */
    private java.util.List<String> names() {
        java.util.List<String> out = new java.util.ArrayList<String>();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            out.add(((LocNameAndType) activity.adapter.getItem(i)).name);
        }
        return out;
    }

    /**
     * Polls up to 100 times, 100 ms apart, so about ten seconds in all. Each round first idles the
     * main looper so queued callbacks run, then checks the condition. An exception from the
     * condition propagates, and a condition that never holds fails the test with "timed out".
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(100);
        }
        fail("timed out");
    }
}
