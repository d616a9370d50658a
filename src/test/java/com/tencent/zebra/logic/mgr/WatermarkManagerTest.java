/*
 * Runs the catalogue download through WatermarkManager against the StandInServer and records each
 * message sent to the work handler as a (what, arg1) pair. The success test waits for the pair
 * 10001/10017 and for downloading to go false, then reads rows and VersionPrefs. The failure test
 * stops the server and waits for 10001/10016. setUp rebuilds the database before each test, and
 * tearDown detaches the handler before releasing.
 */
package com.tencent.zebra.logic.mgr;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.zebra.data.database.DatabaseHelper2;
import com.tencent.zebra.data.prefs.VersionPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The catalogue download, through the manager the screens call. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkManagerTest {
    private StandInServer server;
    private final WatermarkManager manager = WatermarkManager.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();
    /** What the library screen's handler would get: what, arg1. */
    private final List<int[]> messages = new ArrayList<int[]>();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        manager.release(); // a fresh database
        manager.init(app, null);
        manager.initData();
        manager.setWorkHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only what and arg1 are kept; the rest of the message is not compared.
                messages.add(new int[] {msg.what, msg.arg1});
            }
        });
    }

    @After
    public void tearDown() {
        manager.setWorkHandler(null);
        manager.release();
        server.stop();
    }

    /**
     * Returns the first row as strings, or null when there is none. Every column goes through
     * getString, so numbers come back as text, such as "2".
     */
    private static String[] row(String sql, String... args) {
        Cursor c = DatabaseHelper2.getInstance().getDatabase().rawQuery(sql, args);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            String[] values = new String[c.getColumnCount()];
            for (int i = 0; i < values.length; i++) {
                values[i] = c.getString(i);
            }
            return values;
        } finally {
            c.close();
        }
    }

    /**
     * Scans every recorded message for an exact match on both what and arg1.
     */
    private boolean got(int what, int arg1) {
        for (int[] m : messages) {
            if (m[0] == what && m[1] == arg1) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void catalogueDownloadWritesServerCategoriesWatermarksAndAds() throws Exception {
        manager.downloadWatermarkDb(true);
        // Waits both for the success pair and for the downloading flag to clear, so the rows read
        // below are complete.
        until("the catalogue applied", () -> got(10001, 10017) && !manager.downloading);

        String[] calendar = row("SELECT MASK, THUMBURL, CUR_VER FROM TABLE_WATERMARK WHERE SID = ?", "bigCalendar");
        assertEquals("2", calendar[0]); // VIP-only in the server's data
        assertEquals("http://dl.vendor.example/invc/zebra/wm/bigCalendar/bigCalendar_thumb.png", calendar[1]);
        assertEquals("2", calendar[2]);
        String[] special = row("SELECT TNAME, ICON_URL FROM TABLE_MARK_TYPE WHERE TID = ?", "special");
        assertEquals("特色", special[0]);
        assertEquals("http://dl.vendor.example/invc/zebra/wm/lyricBird/lyricBird_icon.png", special[1]);
        assertEquals("冬天到了，试试萌萌天气水印", row("SELECT CONTENT FROM TABLE_AD_ITEM WHERE WMID = ?", "weatherLovely")[0]);
        // Two op data rows come from the server's data.
        assertEquals("2", row("SELECT COUNT(*) FROM TABLE_OPDATA")[0]);
        assertEquals("2", row("SELECT VERSION FROM TABLE_WM_RES_ITEM WHERE WM_ID = ?", "weatherLovely")[0]);
        // each part's version is kept under its own key, so the next request asks only for newer data
        assertEquals(3, VersionPrefs.getWmVersion(0));
        assertEquals(2, VersionPrefs.getAdVersion(0));
        assertEquals(2, VersionPrefs.getFlashScreenVersion(0));
        assertEquals(2, VersionPrefs.getWmResVersion(0));
    }

    @Test
    public void catalogueDownloadWithoutServerReportsFailureAndAllowsRetry() throws Exception {
        server.stop();
        manager.downloadWatermarkDb(true);
        until("the failure message", () -> got(10001, 10016));
        // After a failure the downloading flag is false again, so a later downloadWatermarkDb call
        // is allowed to start.
        assertFalse(manager.downloading);
        // No watermark row carries a thumbnail URL from the server's host, so nothing from the
        // catalogue was written.
        assertNull(row("SELECT SID FROM TABLE_WATERMARK WHERE THUMBURL LIKE 'http://dl.vendor.example/%'"));
    }
}
