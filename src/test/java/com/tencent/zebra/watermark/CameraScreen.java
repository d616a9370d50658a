package com.tencent.zebra.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.android.camera.CameraActivity;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.logic.cache.ImageLoaderProvider;
import com.tencent.zebra.ui.hometown.HometownActivity;
import com.tencent.zebra.ui.hometown.HometownRecord;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The camera screen as the live-data job tests drive it: a device on the Bund, the thumbnail bar, the overlay's texts. */
final class CameraScreen {
    final LocationManager gps;
    CameraActivity activity;

    /** Location and microphone allowed, GPS on, a fix on the Bund 120 m up. */
    CameraScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, so the camera screen gets a location and never asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        gps = app.getSystemService(LocationManager.class);
        shadowOf(gps).setLocationEnabled(true);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The Bund, Shanghai: 31.24 N, 121.49 E.
        moveTo(31.2400, 121.4904);
    }

    CameraScreen start() throws Exception {
        activity = (CameraActivity) Device.launch();
        return this;
    }

    /** The device's GPS reports a fix here, now. */
    void moveTo(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAltitude(120);
        fix.setAccuracy(10);
        // Stamped with both the wall clock and the elapsed-realtime clock, so the fix is current
        // by either one.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(gps).simulateLocation(fix);
    }

    /** Opens the thumbnail bar, goes to the category's tab and taps the watermark's thumbnail. */
    void pick(String category, String sid) {
        activity.findViewById(R.id.wm_sel_btn).performClick();
        Device.settle();
        find(activity.findViewById(R.id.thumb_parent_indicator), v -> v instanceof TextView
                && category.equals(((TextView) v).getText().toString())).performClick();
        // frames go on being drawn while the tab's page scrolls in
        View window = activity.getWindow().getDecorView();
        // A bitmap the size of the window, used only as a target to draw each frame into.
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            // Fifty ticks of 16 ms each, 800 ms in all, with a draw after each, let the tab's page
            // scroll in.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(frame);
        }
        Device.settle();
        // isShown leaves out thumbnails on pages that are not on screen.
        find(activity.findViewById(R.id.thumb_parent_pager), v -> v.isShown() && v.getTag() instanceof WatermarkItem
                && sid.equals(((WatermarkItem) v.getTag()).getSid())).performClick();
        Device.settle();
        // The watermark on the current page is tagged with its sid.
        assertEquals(sid, currentMark().getTag());
    }

    /** In the hometown picker that the camera screen started, a tap on the city; the camera screen gets the picker's result. */
    static void pickCity(CameraActivity camera, String city) {
        ShadowActivity.IntentForResult started = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(HometownActivity.class.getName(), started.intent.getComponent().getClassName());
        HometownActivity hometown = Robolectric.buildActivity(HometownActivity.class, started.intent).setup().get();
        ExpandableListView list = (ExpandableListView) hometown.findViewById(R.id.hometown_expandable_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // The loop does not stop at a match, so every row named city is clicked.
                if (city.equals(((HometownRecord) adapter.getChild(g, c)).getValue("name"))) {
                    // performItemClick takes flat list positions, so the group and child are
                    // packed and then converted.
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(null, flat, flat);
                }
            }
        }
        // The picker's result is handed to the camera screen by hand.
        shadowOf(camera).receiveResult(started.intent, shadowOf(hometown).getResultCode(), shadowOf(hometown).getResultIntent());
        Device.settle();
    }

    /** The text that the watermark's element of that key draws into its image. */
    static String shown(String sid, String key) throws Exception {
        return drawn(sid, key).getText().toString();
    }

    /** The text view that the element of that key draws into its image. */
    static TextView drawn(String sid, String key) throws Exception {
        for (WatermarkElement element : ImageLoaderProvider.getInstance().getCache().getDomData(sid).rootElement.getChildren()) {
            if (element instanceof TextElement2 && key.equals(((TextElement2) element).keyName)) {
                // The element's view is private, so it is read by reflection.
                Field view = TextElement2.class.getDeclaredField("view");
                view.setAccessible(true);
                return (TextView) view.get(element);
            }
        }
        throw new AssertionError("no text " + key + " in " + sid);
    }

    ViewGroup pager() {
        // The pager is child 1 of the watermark frame.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.waterframebase)).getChildAt(1);
    }

    /** The watermark shown on the pager's current page. */
    ViewGroup currentMark() {
        ViewGroup pager = pager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            // The current page is the one whose left edge lies at the pager's scroll offset.
            if (page.getLeft() == pager.getScrollX()) {
                return (ViewGroup) page.getChildAt(0);
            }
        }
        throw new AssertionError("no current watermark");
    }

    /** The first view under root (depth first) that matches. */
    static View find(View root, Predicate<View> match) {
        View found = search(root, match);
        assertTrue("no such view", found != null);
        return found;
    }

    /**
     * Depth first in pre-order: the root is tested before its children, and null comes back when
     * nothing matches.
     */
    private static View search(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = search(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
