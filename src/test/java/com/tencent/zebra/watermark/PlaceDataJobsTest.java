/*
 * Drives location-based watermarks from one CameraScreen: latitude and longitude, then altitude,
 * then speed and direction as the position moves. Each check reads a watermark's element through
 * CameraScreen.shown by sid and key. setUp and tearDown start and stop the server for each test.
 */
package com.tencent.zebra.watermark;

import static com.tencent.zebra.logic.Until.until;
import static com.tencent.zebra.watermark.CameraScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.gezebra.Device;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.server.StandInServer;

/** Place, altitude, speed and direction on the shipped watermarks, from the device's GPS fixes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.Sensor.class)
public class PlaceDataJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Device.setUp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fixesShowPlaceAltitudeSpeedAndDirection() throws Exception {
        CameraScreen screen = new CameraScreen().start();
        Device.beginBehindLocationCheck();
        screen.pick("地点", "latitudeAndLongitude");
        assertEquals("纬度 31.24", shown("latitudeAndLongitude", "latitude"));
        assertEquals("经度 121.4904", shown("latitudeAndLongitude", "longitude"));
        screen.pick("地点", "altitudeRuler");
        // until retries the check instead of asserting once, since the altitude text can appear
        // after the pick.
        until("the altitude", () -> "海拔 120.0米".equals(shown("altitudeRuler", "gps.altitudeValue")));

        screen.pick("特色", "speedDirection");
        // Before any move there is no speed or direction, so both show -.
        assertEquals("- KM/h", shown("speedDirection", "speedString"));
        assertEquals("方向 -", shown("speedDirection", "directionText"));
        // driving north-east, a fix a second
        for (int i = 1; i <= 4; i++) {
            // Sleeping 1100 ms rather than 1000 keeps each fix more than a second after the
            // previous one.
            Thread.sleep(1100);
            // After four steps of 0.0001 each, the position is 31.2404, 121.4908.
            screen.moveTo(31.2400 + i * 0.0001, 121.4904 + i * 0.0001);
            Device.settle();
        }
        // Only the form is checked, digits followed by KM/h, since the exact speed depends on
        // timing.
        assertTrue(shown("speedDirection", "speedString"), shown("speedDirection", "speedString").matches("\\d+ KM/h"));
        assertEquals("方向 东北", shown("speedDirection", "directionText"));
    }
}
