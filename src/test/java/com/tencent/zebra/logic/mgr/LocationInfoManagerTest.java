/*
 * Simulates a GPS fix on the Bund, clears the known location state, then starts WatermarkManager's
 * data, which also starts the location work. Tests poll LocationInfoManager until weather and
 * nearby places arrive, and then check the city, the nearby list and the weather the StandInServer
 * returns. The keyword test then replaces the nearby list with a search result. tearDown clears
 * SosoMapLocation and releases WatermarkManager, so no fix or database carries into the next test.
 */
package com.tencent.zebra.logic.mgr;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.tencent.gezebra.Device;
import com.tencent.zebra.data.database.CityWeatherRecord;
import com.tencent.zebra.data.database.LocNameAndType;
import com.tencent.zebra.data.database.LocationInfo;
import com.tencent.zebra.util.SosoMapLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** A device fix reaches the place and weather that the live watermark shows. */
@RunWith(RobolectricTestRunner.class)
public class LocationInfoManagerTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
    }

    @After
    public void tearDown() {
        SosoMapLocation.getInstance().destroy();
        WatermarkManager.getInstance().release();
        server.stop();
    }

    /** A fix on the Bund, as the device reports it, then the camera screen's start of the data. */
    private LocationInfoManager startWithFixInShanghai() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission, location enabled and the GPS provider enabled are all set before
        // the fix is simulated.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager device = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(device).setLocationEnabled(true);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2400);
        fix.setLongitude(121.4904);
        fix.setAltitude(5);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(device).simulateLocation(fix);

        // as in a fresh process: nothing known yet
        SosoMapLocation.getInstance().destroy();
        // These fields are cleared directly because the test shares the manager's package. This
        // way any value found later comes from this run.
        LocationInfoManager.getInstance().nearbyList = null;
        LocationInfoManager.getInstance().weatherInfo = null;
        LocationInfoManager.getInstance().currentLocation = null;
        // the catalogue manager's data start also starts the location
        WatermarkManager.getInstance().release();
        WatermarkManager.getInstance().init(app, null);
        WatermarkManager.getInstance().initData();
        Device.beginBehindLocationCheck();

        final LocationInfoManager places = LocationInfoManager.getInstance();
        // Weather and the nearby list can arrive separately, so the wait needs both.
        until("weather and places", () -> places.getWeatherInfo() != null && places.nearbyList != null);
        return places;
    }

    @Test
    public void deviceFixBringsNearestCityPlaceAndWeather() throws Exception {
        LocationInfoManager places = startWithFixInShanghai();
        LocNameAndType place = places.getCachedLocation();
        assertEquals("上海", place.name);
        assertEquals("上海市", place.provinceName);
        // The Bund is at index 1 of the nearby list.
        assertEquals("外滩", places.getNearbyLocations().getList().get(1).name);
        CityWeatherRecord weather = places.getWeatherInfo();
        assertEquals("多云", weather.getWeatherPhenomena());
        assertEquals("7", weather.getRealTimeTemp());
        // SosoMapLocation holds the simulated latitude 31.2400 unchanged, to within 1e-6.
        assertEquals(31.24, SosoMapLocation.getInstance().getLatitude(), 1e-6);
    }

    @Test
    public void keywordSearchMakesTheFoundPlaceCurrent() throws Exception {
        final LocationInfoManager places = startWithFixInShanghai();
        // The old list reference is kept so the wait can detect its replacement by identity.
        final LocationInfo nearby = places.nearbyList;
        places.requestPoiSearch("豫园");
        // The search is finished when nearbyList is a different object from the saved one.
        until("the search result", () -> places.nearbyList != nearby);
        assertEquals("豫园", places.getCachedLocation().name);
        assertEquals("travel", places.getCachedLocation().type);
        // The search result becomes the current place, and the new list holds just that one entry.
        assertEquals(1, places.nearbyList.getList().size());
    }
}
