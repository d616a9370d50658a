package com.android.camera;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.logic.mgr.AppVersionManager;
import com.tencent.zebra.watermark.WatermarkManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.server.StandInServer;

/** A start after an exit: the app comes back on the watermark chosen before, with the watermarks it had. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.Sensor.class)
public class CameraScreenRestartTest {
    @Test
    public void startAfterAnExitComesBackOnTheStoredWatermark() throws Exception {
        // The server is stopped in finally, even when an assertion fails.
        StandInServer server = Device.setUp();
        try {
            // what the last run left: its watermark database and version, not the first run, the
            // choice at its exit
            AppVersionManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
            com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
            com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().initData();
            // Not the first run, so the start reads the stored album and track instead of the
            // defaults.
            GlobalConfigPrefs.setFirstRun(false);
            GlobalConfigPrefs.setLastTid("location");
            GlobalConfigPrefs.setLastSid("magazinePlaceBlack");

            CameraActivity activity;
            // the camera opens before the start-up thread has chosen the watermark
            synchronized (com.tencent.zebra.logic.mgr.WatermarkManager.getInstance()) {
                activity = (CameraActivity) Device.launch();
            }
            Device.settle();
            assertEquals("location", WatermarkManager.getInstance().getCurrentAlbum());
            assertEquals("magazinePlaceBlack", WatermarkManager.getInstance().getCurrentTrack());
            assertEquals("地点", ((TextView) activity.findViewById(R.id.iconText)).getText().toString());
            ViewGroup pager = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.waterframebase)).getChildAt(1);
            Object shown = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                ViewGroup page = (ViewGroup) pager.getChildAt(i);
                // The page whose left edge equals the scroll offset is the one shown.
                if (page.getLeft() == pager.getScrollX()) {
                    shown = page.getChildAt(0).getTag();
                }
            }
            assertEquals("magazinePlaceBlack", shown);
        } finally {
            server.stop();
        }
    }

    /** The first start's copy service puts the built-in watermarks' files in place, so a second start keeps every row. */
    @Test
    public void secondStartKeepsTheWatermarksOfTheFirst() throws Exception {
        StandInServer server = Device.setUp();
        try {
            Device.launch();
            // The count must wait for the copy service; counted earlier, it would be taken before
            // the files are in place.
            until("the copied assets", DataPrefs::getCopyAssetSuccess);
            // The starTrail row being present marks the catalogue as loaded.
            until("the catalogue", () -> com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().getWatermark("starTrail") != null);
            Device.settle();
            int first = com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().getDatabaseItems().size();
            Device.launch();
            // The second start may not drop any row that the first one had.
            assertEquals(first, com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().getDatabaseItems().size());
        } finally {
            server.stop();
        }
    }
}
