/*
 * Asks ResourceManager for a watermark element's picture URL by keys, then waits until the file is
 * downloaded. It checks both the file's bytes on disk and the remote URL kept for it. setUp gives
 * each test a fresh WatermarkManager database and a released ResourceManager, so no earlier fetch
 * state remains.
 */
package com.tencent.zebra.logic.mgr;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.zebra.watermark.ConfigCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.server.StandInServer;

/** A watermark element's picture: its url asked by keys, then the file fetched from the file host. */
@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        Application app = RuntimeEnvironment.getApplication();
        WatermarkManager.getInstance().release(); // a fresh database
        WatermarkManager.getInstance().init(app, null);
        WatermarkManager.getInstance().initData();
        // Released after the database reset, so the element starts with no fetched state.
        ResourceManager.getInstance().release(); // nothing fetched yet
    }

    @After
    public void tearDown() {
        WatermarkManager.getInstance().release();
        server.stop();
    }

    @Test
    public void pictureForTheWeatherLandsOnDisk() throws Exception {
        final ResourceManager resources = ResourceManager.getInstance();
        // The weather attribute is set in ConfigCache before the fetch, and weather is one of the
        // keys named in the fetch below.
        ConfigCache.getInstance().putAttr("weather", "晴");
        // as an image element with a picture list asks for it
        resources.fetchPicUrls("weatherLovely", "weatherIcon", new Object[] {"sid", "keyname", "weather"}, 2);
        // The label shows that state 2 is the one this test counts as downloaded.
        until("the picture downloaded", () -> resources.getState("weatherLovely", "weatherIcon") == 2);

        // A path kind of 2 gives the local file, while a kind of 1 (below) gives the remote URL.
        String path = resources.getResourcePath("weatherLovely", "weatherIcon", 2);
        assertEquals("weatherLovely_icon.png", new File(path).getName());
        assertArrayEquals(Files.readAllBytes(new File("src/main/assets/weatherLovely/weatherLovely_icon.png").toPath()),
                Files.readAllBytes(new File(path).toPath()));
        // The remote URL is the server's folder for the watermark, then the SID, then the file
        // name.
        assertEquals("http://dl.vendor.example/invc/zebra/wm/weatherLovely/weatherLovely_icon.png",
                resources.getResourcePath("weatherLovely", "weatherIcon", 1));
    }
}
