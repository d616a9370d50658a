/*
 * Runs on its own Robolectric runner rather than through EditorJobs. setUp brings up the device
 * and keeps the server Device.setUp returns, and tearDown stops that server after each test. The
 * test starts a CameraScreen, begins the location check, picks longDistance, taps its city
 * element, picks a city from the list, and checks the city and its distance text.
 */
package com.tencent.zebra.watermark;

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

/** The hometown (longDistance): picked in the city list, shown with its distance from the device's fix. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.Sensor.class)
public class HometownJobTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server reference is kept only so tearDown can stop it.
        server = Device.setUp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void hometownPickShowsTheCityAndItsDistanceFromTheFix() throws Exception {
        CameraScreen screen = new CameraScreen().start();
        Device.beginBehindLocationCheck();
        screen.pick("特色", "longDistance");
        CameraScreen.find(screen.currentMark(), v -> v.getTag() instanceof KeyedElement
                && "longDistanceCity".equals(((KeyedElement) v.getTag()).keyName)).performClick();
        Device.settle();
        CameraScreen.pickCity(screen.activity, "杭州");
        assertEquals("杭州", shown("longDistance", "longDistanceCity"));
        // the Bund to Hangzhou's centre, about 165 km
        String distance = shown("longDistance", "longDistanceCityDistance");
        // The pattern accepts any value from 160 to 169 km, a band rather than one exact figure.
        assertTrue(distance, distance.matches("离家 16\\d km"));
    }
}
