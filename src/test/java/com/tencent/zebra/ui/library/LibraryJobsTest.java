/*
 * Drives the watermark library screen from start to finish under Robolectric. setUp starts the
 * device and waits for the catalogue to hold neonCity. It then clicks through the camera screen's
 * watermark selector to the library button and builds LibraryActivity from the intent the camera
 * started for a result. Each test finds a watermark cell through cell, which switches to the tab
 * and walks the window's view tree with find until a matching cell is shown. Results the library
 * sets go back to the camera through the saved IntentForResult, so the camera gets the same round
 * trip a user's choice would make.
 */
package com.tencent.zebra.ui.library;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.WmAdItem;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.ui.operation.QZoneOpenVIPActivity;
import com.tencent.zebra.watermark.WatermarkUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The library's jobs with the server's catalogue, opened from the camera screen as the user does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Sensor.class)
public class LibraryJobsTest {
    private StandInServer server;
    private Activity camera;
    /**
     * Kept so tests can return the library's result to the camera with the same request intent the
     * camera started.
     */
    private ShadowActivity.IntentForResult opened;
    private LibraryActivity library;

    @Before
    public void setUp() throws Exception {
        server = Device.setUp();
        camera = Device.launch();
        // Waits until WatermarkManager knows neonCity, so the catalogue the tests rely on has
        // loaded before any screen is clicked.
        until("the catalogue", () -> WatermarkManager.getInstance().getWatermark("neonCity") != null);
        camera.findViewById(R.id.wm_sel_btn).performClick();
        // Device.settle runs between the two clicks, so the library button is looked up only after
        // the selector click has taken effect.
        Device.settle();
        camera.findViewById(R.id.thumb_parent_libary_btn).performClick();
        // Takes the start-for-result the library click made; its intent builds the library here
        // and later carries the result back to the camera.
        opened = shadowOf(camera).getNextStartedActivityForResult();
        library = Robolectric.buildActivity(LibraryActivity.class, opened.intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A new free watermark is downloaded, and chosen it is worn on the camera screen. */
    @Test
    public void freeWatermarkIsDownloadedAndWornOnTheCamera() throws Exception {
        View cell = cell("weather", "snowThermometer");
        // Asserting that the watermark has no path and name yet shows that the later wait is met
        // by this download and not by an earlier one.
        assertFalse(WatermarkUtils.hasPathAndName(WatermarkManager.getInstance().getWatermark("snowThermometer")));
        cell.performClick();
        until("the download", () -> WatermarkUtils.hasPathAndName(WatermarkManager.getInstance().getWatermark("snowThermometer")));
        // The cell is looked up afresh after the download, and this second click is the choice
        // that sets the library's result.
        cell("weather", "snowThermometer").performClick();

        // Robolectric does not pass results between activities built separately, so the library's
        // result code and intent are handed to the camera here.
        shadowOf(camera).receiveResult(opened.intent, shadowOf(library).getResultCode(), shadowOf(library).getResultIntent());
        Device.settle();
        // This is the fully qualified watermark-package WatermarkManager, not the logic.mgr one
        // imported above; its current track is what the camera wears.
        assertEquals("snowThermometer", com.tencent.zebra.watermark.WatermarkManager.getInstance().getCurrentTrack());
    }

    /** A VIP-only watermark asks a user who is no VIP to sign in before opening VIP. */
    @Test
    public void vipWatermarkAsksANonVipUserToSignIn() throws Exception {
        cell("time", "goldCalendar").performClick();

        // The VIP click is expected to start an activity directly, not for a result.
        Intent vip = shadowOf(library).getNextStartedActivity();
        assertEquals(QZoneOpenVIPActivity.class.getName(), vip.getComponent().getClassName());
        QZoneOpenVIPActivity open = Robolectric.buildActivity(QZoneOpenVIPActivity.class, vip).setup().get();
        // The sign-in prompt is read from the latest dialog, which QZoneOpenVIPActivity showed
        // during its setup.
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_text);
        assertEquals(open.getString(R.string.please_login_qq), title.getText().toString());
        assertFalse(WatermarkUtils.hasPathAndName(WatermarkManager.getInstance().getWatermark("goldCalendar")));
    }

    /** A watermark whose package the server lacks ends its download with a count of failures. */
    @Test
    public void missingPackageSaysOneWatermarkFailed() throws Exception {
        cell("location", "neonCity").performClick();

        // The expected toast puts the count 1 and the 个 measure word before the failure string, so
        // any other count would not match.
        String failed = "1个" + library.getString(R.string.gallery_download_failed);
        until("the failure count", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(WatermarkUtils.hasPathAndName(WatermarkManager.getInstance().getWatermark("neonCity")));
    }

    /** The banners show the ads of the library's places; the camera's today-recommend keeps its own. */
    @Test
    public void bannersShowTheLibraryAds() {
        assertNotNull(library.bannerPager);
        assertEquals(View.VISIBLE, library.bannerPager.getVisibility());
        // The server's ad data is expected to give the library exactly two banners.
        assertEquals(2, library.bannerPager.getAdapter().getCount());
        for (WmAdItem ad : library.banners) {
            assertNotEquals(4, ad.getPositionId());
        }
    }

    /** A watermark for a newer app offers the update, whose package link the server serves. */
    @Test
    public void newerAppWatermarkOffersTheUpdatePackage() throws Exception {
        cell("special", "starTrail").performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A one-slot array lets the lambda store the intent it found, since a lambda can capture
        // only effectively final locals.
        final Intent[] view = new Intent[1];
        until("the package link", () -> (view[0] = shadowOf(library).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        // Fetches the link over HTTP, so the server must still be running here; a 200 reply and a
        // first zip entry named AndroidManifest.xml show that the served file is an APK.
        HttpURLConnection get = (HttpURLConnection) new URL(view[0].getDataString()).openConnection();
        assertEquals(200, get.getResponseCode());
        try (ZipInputStream apk = new ZipInputStream(get.getInputStream())) {
            assertEquals("AndroidManifest.xml", apk.getNextEntry().getName());
        }
    }

    /** A row that the list builds from the page's former empty view gets its grid of cells. */
    @Test
    public void rowBuiltFromTheEmptyViewShowsItsGrid() throws Exception {
        // Starts from any cell on the location tab and climbs parent views until it reaches the
        // ListView that holds the rows.
        View list = cell("location", "neonCity");
        while (!(list instanceof ListView)) list = (View) list.getParent();
        View empty = library.getLayoutInflater().inflate(R.layout.library_empty, null);
        // The inflated empty layout is passed as convertView; the row the adapter returns must
        // still contain the grid layout.
        View row = ((ListView) list).getAdapter().getView(0, empty, (ListView) list);
        assertNotNull(row.findViewById(R.id.gallery_grid_layout));
    }

    /**
     * Picks the tab through the pager adapter's index for the tid, then polls the whole window
     * until a shown cell for the sid exists, and returns that cell.
     */
    private View cell(String tid, final String sid) throws Exception {
        library.tabIndicator.setCurrentTab(library.pagerAdapter.indexOfTid(tid));
        final View[] found = new View[1];
        until(sid + " in the library", () -> (found[0] = find(library.getWindow().getDecorView(), sid)) != null);
        return found[0];
    }

    /**
     * Depth-first search of the view tree. A match needs the grid item container id, isShown, and
     * an ItemViewHolder tag whose item has the sid, so hidden cells are skipped. Any view with
     * that id is cast on the assumption that its tag is an ItemViewHolder, and the first match in
     * child order wins.
     */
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
}
