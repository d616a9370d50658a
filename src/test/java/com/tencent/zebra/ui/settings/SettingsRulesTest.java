/*
 * Runs the settings screens under Robolectric. WatermarkManager is started before each test and
 * released after it, and the server from Device.setUp is stopped. open builds any activity from a
 * plain intent and runs it to resumed. Tests then click views and read GlobalConfigPrefs,
 * DataPrefs, StorageUtil and QZLog to check what the screens wrote. Some tests change app-wide
 * state such as the saved folder or the proxy launch flag, and the folder test restores its value
 * in a finally block.
 */
package com.tencent.zebra.ui.settings;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.gallery.app.imp.GalleryAppImpl;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.util.QZLog;
import com.tencent.zebra.util.StorageUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Rules and error paths the settings jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Device.setUp();
        WatermarkManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
        WatermarkManager.getInstance().initData();
    }

    @After
    public void tearDown() {
        server.stop();
        // Release pairs with the init and initData calls in setUp.
        WatermarkManager.getInstance().release();
    }

    /**
     * setup() takes the activity through create, start and resume, and the controller is returned
     * so tests can pause and resume it later.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup();
    }

    /** Five taps on the feedback title switch the log and store it as the debug mode the app starts with. */
    @Test
    public void feedbackLogSwitchWritesTheDebugMode() {
        // The notify switch is read first, so the test can check later that the debug-mode write
        // leaves it alone.
        boolean notify = GlobalConfigPrefs.getNewWatermarkNotify(true);
        boolean logWas = QZLog.isLogEnabled();
        SettingFeedbackActivity feedback = open(SettingFeedbackActivity.class).get();
        for (int i = 0; i < 5; i++) {
            feedback.titleBar.getCenterTextView().performClick();
        }
        assertEquals(!logWas, QZLog.isLogEnabled());
        // The old state is passed as the default, so this holds only if the new value was actually
        // stored.
        assertEquals(!logWas, GlobalConfigPrefs.getDebugMode(logWas));
        // With the opposite default, this holds only when a notify value is stored and still
        // equals the one read before.
        assertEquals(notify, GlobalConfigPrefs.getNewWatermarkNotify(!notify));
    }

    /** The notification screen and the settings screen show and write the same switch. */
    @Test
    public void notificationScreenSharesTheSettingsSwitch() {
        ActivityController<SettingsActivity> settings = open(SettingsActivity.class);
        CheckBox main = (CheckBox) settings.get().findViewById(R.id.setting_watermark_notify_check);
        // Unchecking here writes the shared switch off before the notification screen opens.
        main.setChecked(false);
        // Settings is paused while the notification screen runs and resumed after it, so on resume
        // it reads the switch that the other screen changed.
        settings.pause();
        SettingNotificationActivity notification = open(SettingNotificationActivity.class).get();
        CheckBox check = (CheckBox) notification.findViewById(R.id.setting_watermark_notify_check);
        assertFalse(check.isChecked());
        check.performClick();
        settings.resume();
        assertTrue(main.isChecked());
    }

    /** Blank feedback is not sent; a failed send says so and keeps the form for another try. */
    @Test
    public void blankOrFailedFeedbackKeepsTheForm() throws Exception {
        SettingFeedbackActivity feedback = open(SettingFeedbackActivity.class).get();
        EditText content = (EditText) feedback.findViewById(R.id.setting_content);
        // A text of spaces only counts as blank: the send button stays disabled, and a click on it
        // shows no progress dialog.
        content.setText("   ");
        assertFalse(feedback.titleBar.getRightTextView().isEnabled());
        feedback.titleBar.getRightTextView().performClick();
        assertEquals(null, feedback.progressDialog);

        // Stopping the server makes the next send fail.
        server.stop();
        content.setText("闪光灯不亮");
        assertTrue(feedback.titleBar.getRightTextView().isEnabled());
        feedback.titleBar.getRightTextView().performClick();
        String failed = feedback.getString(R.string.toast_send_fail);
        // Waits for the exact send-fail string, not just any toast.
        until("the failure toast", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
    }

    /** Backing out of the folder browser returns 1 and keeps the save folder. */
    @Test
    public void backInTheFolderBrowserKeepsTheSaveFolder() {
        ActivityController<SettingsActivity> settings = open(SettingsActivity.class);
        TextView label = (TextView) settings.get().findViewById(R.id.setting_save_path_text);
        String shown = label.getText().toString();
        String stored = DataPrefs.getPathSavePre(null);
        settings.get().findViewById(R.id.setting_save_path).performClick();
        // The browser is built from the started intent, and its result later returns to settings
        // with that same request.
        Intent sent = shadowOf(settings.get()).getNextStartedActivityForResult().intent;
        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, sent).setup().get();
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(browser.isFinishing());
        // The back key sets result code 1, which equals Activity.RESULT_FIRST_USER, and settings
        // receives that code below.
        assertEquals(1, shadowOf(browser).getResultCode());
        shadowOf(settings.get()).receiveResult(sent, 1, shadowOf(browser).getResultIntent());
        // Both the label and the stored prefix must be unchanged from before the browser opened.
        assertEquals(shown, label.getText().toString());
        assertEquals(stored, DataPrefs.getPathSavePre(null));
    }

    /** With the save folder outside the browsed root, going up stops at the top of the file system. */
    @Test
    public void folderBrowserStopsAtTheFileSystemTop() throws Exception {
        String saved = StorageUtil.getSavedFolderPath();
        // A fresh temp directory becomes the save folder; the old path is restored in finally so
        // other tests see it.
        File outside = Files.createTempDirectory("elsewhere").toFile();
        StorageUtil.setSavedFolderPath(outside.getPath());
        try {
            FileBrowserActivity browser = open(FileBrowserActivity.class).get();
            // Clicks toparent once for each directory from the temp path up to the root. For
            // example, /tmp/elsewhere1 gives three clicks: two reach / and the third must leave
            // the browser there.
            for (File dir = outside; dir != null; dir = dir.getParentFile()) {
                browser.findViewById(R.id.toparent).performClick();
            }
            assertEquals("/", browser.currentDir.getPath());
        } finally {
            StorageUtil.setSavedFolderPath(saved);
        }
    }

    /** Started for another app, the settings hide the rows that don't apply to it. */
    @Test
    public void liteModeHidesTheCameraOnlyRows() {
        ((GalleryAppImpl) RuntimeEnvironment.getApplication()).setProxyLaunch(true);
        // The proxy launch flag is set on the application before this build, so the activity
        // already sees lite mode when it is created.
        SettingsActivity settings = open(SettingsActivity.class).get();
        for (int row : new int[] {R.id.setting_account, R.id.setting_shutter_sound, R.id.setting_updating,
                R.id.setting_camera_rotation}) {
            assertEquals(View.GONE, settings.findViewById(row).getVisibility());
        }
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_profile).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_save_path).getVisibility());
    }
}
