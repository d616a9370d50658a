/*
 * Checks a place the user types into LocationActivity's search box rather than picks from the
 * server's list. The typed place must be stored as the chosen location and traced to the server
 * without a POI id. setUp only grants the location permission and starts WatermarkManager. No GPS
 * fix is set, so the list holds only what the typing produces.
 */
package com.tencent.zebra.ui.location;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.gezebra.Device;
import com.tencent.zebra.logic.mgr.LocationInfoManager;
import com.tencent.zebra.logic.mgr.WatermarkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** The trace of a place the user names, from the place picker the user opens. */
@RunWith(RobolectricTestRunner.class)
public class PlaceTraceTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Device.setUp();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WatermarkManager.getInstance().init(app, null);
        WatermarkManager.getInstance().initData();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A typed place goes out without a POI id; the server keeps it as a new place. */
    @Test
    public void typedPlaceIsTracedAsANewPlace() throws Exception {
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)).setup().get();
        activity.setState(LocationState.STATE_SEARCH_LOCATION);
        activity.searchInput.setText("街角咖啡");
        // Only the text is set, with no search action, and a row is still expected to appear from
        // it.
        until("the typed row", () -> activity.adapter.getCount() > 0);
        ListView list = activity.listView.getRefreshableView();
        // The first row after the headers is the typed place.
        list.performItemClick(null, list.getHeaderViewsCount(), list.getHeaderViewsCount());

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("街角咖啡", LocationInfoManager.getInstance().getLocationFromStore().name);
        // The wait ends once the server's traces hold an entry that carries no POI id.
        until("the trace", () -> server.getPoiTraces().contains(""));
    }
}
