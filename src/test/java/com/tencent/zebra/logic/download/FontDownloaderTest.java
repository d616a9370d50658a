/*
 * Downloads font 1 from the StandInServer with FontDownloader, then waits until FontManager
 * reports status 3. It compares the unpacked font with the font in the project's assets, then
 * waits for the zip to be deleted and checks the final toast. setUp releases and reinitialises
 * WatermarkManager, so each test runs on a fresh database.
 */
package com.tencent.zebra.logic.download;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.zebra.logic.mgr.WatermarkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.server.StandInServer;

/** A font package from the font host, as the font settings screen downloads it. */
@RunWith(RobolectricTestRunner.class)
public class FontDownloaderTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        Application app = RuntimeEnvironment.getApplication();
        // The order is release, then init with the application, then initData; tearDown releases
        // again.
        WatermarkManager.getInstance().release(); // a fresh database
        WatermarkManager.getInstance().init(app, null);
        WatermarkManager.getInstance().initData();
    }

    @After
    public void tearDown() {
        WatermarkManager.getInstance().release();
        server.stop();
    }

    @Test
    public void fontPackageIsUnpackedIntoTheDownloadFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The URL, zip path, status and file path all come from FontManager for the same index, 1.
        FontDownloader downloader = new FontDownloader(app, FontManager.getFontUrl(1), FontManager.getFontZipPath(1));
        // prepareTask runs before startDownload.
        downloader.prepareTask();
        downloader.startDownload();
        // The label shows that status 3 is the state this test counts as unpacked.
        until("the font unpacked", () -> FontManager.getDownloadStatus(1) == 3);

        File font = new File(FontManager.getFontFilePath(1));
        // The assets path is relative to the directory the tests run from.
        assertArrayEquals(Files.readAllBytes(new File("src/main/assets/fonts/fzlbmini.ttf").toPath()),
                Files.readAllBytes(font.toPath()));
        // the user is told, and the package goes once unpacked
        until("the package removed", () -> !new File(FontManager.getFontZipPath(1)).exists());
        assertEquals("下载完成！", ShadowToast.getTextOfLatestToast());
    }
}
