/*
 * Feeds a GPS fix in Chengdu to Robolectric's LocationManager, starts the app through the Device
 * helpers, then polls ConfigCache until place and weather attributes appear. The Device.Sensor
 * shadow is installed through @Config, and graphics run in native mode. SosoMapLocation is cleared
 * before and after each test, so the simulated fix is the only one known.
 */
package com.tencent.zebra.logic.action;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.tencent.gezebra.Device;
import com.tencent.zebra.util.SosoMapLocation;
import com.tencent.zebra.watermark.ConfigCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/** The live watermark's place and weather, from a device fix, on the camera screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.Sensor.class)
public class AppServicesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Device.setUp returns the running server, and tearDown stops it.
        server = Device.setUp();
        SosoMapLocation.getInstance().destroy(); // no fix known yet, as in a fresh process
    }

    @After
    public void tearDown() {
        SosoMapLocation.getInstance().destroy();
        server.stop();
    }

    @Test
    public void fixInChengduReachesTheLiveWatermark() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission, location enabled and the GPS provider enabled are all set before
        // the fix is simulated.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager device = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(device).setLocationEnabled(true);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.6700); // Kuanzhai Alley, Chengdu
        fix.setLongitude(104.0560);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix becomes the GPS provider's latest location in the shadow
        // LocationManager.
        shadowOf(device).simulateLocation(fix);

        Device.launch();
        Device.beginBehindLocationCheck();
        final ConfigCache live = ConfigCache.getInstance();
        // Place and weather may arrive at different times, so the wait needs both attributes.
        until("place and weather on the watermark",
                () -> "成都".equals(live.getAttr("placeOrCity")) && "雾".equals(live.getAttr("weatherText")));
        assertEquals("7", live.getAttr("temperature"));
        // The latitude 30.6700 turns into 30°40': 0.67 × 60 = 40.2 minutes, written as whole
        // minutes.
        assertEquals("30°40'", live.getAttr("formatedLatitude"));
    }
}
