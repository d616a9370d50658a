/*
 * Exercises the settings screens under Robolectric against the StandInServer that Device.setUp
 * starts: preference switches, the save-folder browser, camera rotation, feedback after sign-in,
 * font download, update checks and profile edits. Each test starts from SettingsActivity, taps a
 * row, and uses follow to build the started screen from the intent the row sent, so the row's
 * extras reach it. Stored values are read back through GlobalConfigPrefs and DataPrefs, and
 * background work is awaited with until. tearDown stops the server, releases WatermarkManager and
 * logs out, so tests share no state.
 */
package com.tencent.zebra.ui.settings;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.logic.download.FontManager;
import com.tencent.zebra.logic.accountmgr.AccountManager;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.util.StorageUtil;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The jobs of the settings screens, each opened as the camera's settings screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The server the app talks to here; the feedback test reads what it received, and one update
     * test stops it mid-test.
     */
    private StandInServer server;
    private SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        server = Device.setUp();
        WatermarkManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
        WatermarkManager.getInstance().initData();
        // CameraActivity:635 starts the settings with a plain class intent
        settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        WatermarkManager.getInstance().release();
        AccountManager.getInstance().logout();
    }

    /** Taps a settings row and opens the screen it starts, with the intent it sent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call uses up one start;
        // the class-name check fails at once if the row opened another screen.
        Intent sent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(type, sent).setup().get();
    }

    @Test
    public void switchesPersistWhereTheCameraReadsThem() {
        CheckBox notify = (CheckBox) settings.findViewById(R.id.setting_watermark_notify_check);
        // Reading the old state first lets the assertion hold whichever way the preference starts.
        boolean notifyWas = notify.isChecked();
        notify.performClick();
        assertEquals(!notifyWas, GlobalConfigPrefs.getNewWatermarkNotify(notifyWas));

        // Here the whole row is clicked, not the box: if the box was checked, silent mode must
        // become 1 afterwards, else 0.
        boolean soundWas = ((CheckBox) settings.findViewById(R.id.setting_shutter_sound_checkbox)).isChecked();
        settings.findViewById(R.id.setting_shutter_sound).performClick();
        // CameraActivity and SoundPlayer mute the shutter when silent mode is 1
        assertEquals(soundWas ? 1 : 0, GlobalConfigPrefs.getSilentMode());

        boolean originalWas = ((CheckBox) settings.findViewById(R.id.setting_original_pic_checkbox)).isChecked();
        // The mapping runs the other way from the shutter row: checked before means 0 is stored
        // after the click, unchecked means 1.
        settings.findViewById(R.id.setting_original_pic).performClick();
        // PictureTakenCallback keeps the unmarked picture when this is 1
        assertEquals(originalWas ? 0 : 1, GlobalConfigPrefs.getOriginalPic());
    }

    @Test
    public void saveFolderPickedInTheBrowserIsStored() {
        // A sibling folder of the current save folder; assertTrue on mkdirs fails if it already
        // exists, so a leftover folder cannot make the test pass.
        File picked = new File(new File(StorageUtil.getSavedFolderPath()).getParentFile(), "Picked");
        assertTrue(picked.mkdirs());
        settings.findViewById(R.id.setting_save_path).performClick();
        // peek leaves the intent queued for follow, and keeps the request intent that
        // receiveResult needs later.
        Intent sent = shadowOf(settings).peekNextStartedActivityForResult().intent;
        FileBrowserActivity browser = follow(settings, FileBrowserActivity.class);

        ListAdapter rows = browser.getListAdapter();
        // Scans every row and clicks each one labelled Picked; if none matches, nothing is
        // selected and the path assertions below fail.
        for (int i = 0; i < rows.getCount(); i++) {
            TextView row = (TextView) rows.getView(i, null, browser.getListView());
            if (row.getText().toString().equals("Picked")) {
                row.performClick();
            }
        }
        browser.findViewById(R.id.fileBrowserConfirmBtn).performClick();

        // The browser both returns the path in the save_path extra and stores it in DataPrefs
        // itself, so both are checked before the result is handed to the settings screen.
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        Intent result = shadowOf(browser).getResultIntent();
        assertEquals(picked.getAbsolutePath(), result.getStringExtra("save_path"));
        assertEquals(picked.getAbsolutePath(), DataPrefs.getPathSavePre(null));
        shadowOf(settings).receiveResult(sent, Activity.RESULT_OK, result);
        // endsWith, since the label may put text in front of the path.
        assertTrue(((TextView) settings.findViewById(R.id.setting_save_path_text)).getText().toString()
                .endsWith(picked.getAbsolutePath()));
    }

    @Test
    public void cameraRotationIsSaved() {
        settings.findViewById(R.id.setting_camera_rotation).performClick();
        SettingCameraRotationActivity rotation = follow(settings, SettingCameraRotationActivity.class);
        // Buttons are chosen by position: index 3 of the back group is expected to store 270 and
        // index 1 of the front-preview group 90, one index per 90 degrees (3 × 90, 1 × 90).
        RadioGroup back = (RadioGroup) rotation.findViewById(R.id.setting_camera_rotation_back);
        back.getChildAt(3).performClick();
        RadioGroup frontPreview = (RadioGroup) rotation.findViewById(R.id.setting_camera_rotation_front_preview);
        frontPreview.getChildAt(1).performClick();
        // the camera turns its pictures by these
        assertEquals(270, GlobalConfigPrefs.getBackCameraRotate());
        assertEquals(90, GlobalConfigPrefs.getCaptureFrontPhotoRotate());
        // opened again, the screen shows what was stored
        SettingCameraRotationActivity again = Robolectric.buildActivity(SettingCameraRotationActivity.class).setup().get();
        RadioGroup shown = (RadioGroup) again.findViewById(R.id.setting_camera_rotation_back);
        assertEquals(shown.getChildAt(3).getId(), shown.getCheckedRadioButtonId());
        assertTrue(((android.widget.CompoundButton) shown.getChildAt(3)).isChecked());
    }

    @Test
    public void feedbackReachesTheServerAfterQqSignIn() throws Exception {
        // Signed out, the feedback row opens the sign-in screen instead of the form, with the
        // platform extra set to 3.
        AccountManager.getInstance().logout();
        settings.findViewById(R.id.setting_feedback).performClick();
        // peek, so the intent is still queued for follow just below.
        Intent bind = shadowOf(settings).peekNextStartedActivity();
        assertEquals(3, bind.getIntExtra("platform", 0));
        BindQQActivity qq = follow(settings, BindQQActivity.class);
        qq.accountEdit.setText("10001");
        qq.passwordEdit.setText("pass1234");
        qq.findViewById(R.id.login_btn).performClick();
        until("sign-in", qq::isFinishing);

        // After signing in, the sign-in screen starts the feedback form itself, so its own next
        // started intent is followed.
        SettingFeedbackActivity feedback = follow(qq, SettingFeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.setting_content)).setText("照片保存得太慢");
        feedback.titleBar.getRightTextView().performClick();
        until("feedback at the server", () -> !server.getFeedback().isEmpty());
        // The server keeps raw request bodies; the first one must carry the typed text as Content
        // and the signed-in account as Contact.
        JSONObject sent = new JSONObject(server.getFeedback().get(0));
        assertEquals("照片保存得太慢", sent.getString("Content"));
        assertEquals("10001", sent.getString("Contact"));
        until("the form closes on the reply", feedback::isFinishing);
    }

    @Test
    public void fontDownloadsWhereFontManagerLooks() throws Exception {
        // FontSettingClickListener opens the font screen for one font
        SettingFontActivity fonts = Robolectric.buildActivity(SettingFontActivity.class,
                new Intent(settings, SettingFontActivity.class).putExtra("fontId", 1)).setup().get();
        // The font screen is built directly with fontId 1 in its intent rather than through a
        // settings row.
        fonts.findViewById(R.id.font_fzlb_download).performClick();
        // on mobile data (the device's network here) the user confirms the download first
        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals(fonts.getString(R.string.setting_font_mobile_dialog),
                ((TextView) asked.findViewById(R.id.dialog_message_text)).getText().toString());
        // the left button downloads, the right one cancels, and each says so
        assertEquals(fonts.getString(R.string.com_confirm), ((TextView) asked.findViewById(R.id.btn_left)).getText().toString());
        assertEquals(fonts.getString(R.string.com_cancel), ((TextView) asked.findViewById(R.id.btn_right)).getText().toString());
        asked.findViewById(R.id.btn_left).performClick();
        // Waits for FontManager to report status 3 for font 1, then requires a file over 1024
        // bytes named fzlbjt.ttf in the app's external Downloads directory.
        until("the font is unpacked", () -> FontManager.getDownloadStatus(1) == 3);
        File font = new File(FontManager.getFontFilePath(1));
        assertTrue(font.getPath(), font.length() > 1024);
        assertEquals(new File(fonts.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "fzlbjt.ttf"), font);
    }

    @Test
    public void updateCheckOffersTheServersNewerVersion() throws Exception {
        settings.findViewById(R.id.setting_updating).performClick();
        // A ProgressDialog is itself an AlertDialog, so it is excluded; the wait ends at the first
        // other AlertDialog, the offer.
        until("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        android.app.AlertDialog offer = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
        assertTrue(shadowOf(offer).getMessage().toString().contains("冬季天气水印"));
        // Besides showing the offer, the check stores the server's version code 516 and name
        // 2.4.3.
        assertEquals(516, GlobalConfigPrefs.getServerVersionCode(0));
        assertEquals("2.4.3", GlobalConfigPrefs.getServerVersionName(""));
    }

    @Test
    public void updateCheckWithNothingNewerOrNoServerClosesItsProgress() throws Exception {
        // the installed version is the newest: the screen says so
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 516;
        settings.findViewById(R.id.setting_updating).performClick();
        until("the up-to-date note", () -> settings.getString(R.string.app_version_updated).equals(ShadowToast.getTextOfLatestToast()));
        // progressDialog belongs to SettingsActivity and must already be closed when the
        // up-to-date note appears.
        assertFalse(settings.progressDialog.isShowing());

        // With the server stopped the request cannot succeed; all that is required is that the
        // progress dialog closes.
        server.stop();
        settings.findViewById(R.id.setting_updating).performClick();
        until("the progress closes", () -> !settings.progressDialog.isShowing());
    }

    @Test
    public void profileSavesNicknameAndHostPage() throws Exception {
        settings.findViewById(R.id.setting_profile).performClick();
        SettingProfileActivity profile = follow(settings, SettingProfileActivity.class);
        profile.findViewById(R.id.setting_profile_nickname).performClick();
        TitleDialog nick = (TitleDialog) ShadowDialog.getLatestDialog();
        ((EditText) nick.findViewById(R.id.edit_text)).setText("小斑马");
        nick.getTitleBar().getRightTextView().performClick();
        // Confirming the nickname writes nickName into the personal JSON in DataPrefs at once,
        // checked before the second dialog.
        assertEquals("小斑马", new JSONObject(DataPrefs.getPersonalJsonInfo()).getString("nickName"));

        profile.findViewById(R.id.setting_profile_hostpage).performClick();
        TitleDialog page = (TitleDialog) ShadowDialog.getLatestDialog();
        // The host-page field is found by searching the window for the first visible EditText
        // rather than by id.
        EditText pageEdit = findEditText(page.getWindow().getDecorView());
        pageEdit.setText("user.qzone.example");
        page.getTitleBar().getRightTextView().performClick();
        // The labels are read only after pending main-thread work settles.
        Device.settle();
        assertEquals("小斑马", ((TextView) profile.findViewById(R.id.txt_nickname)).getText().toString());
        assertEquals("user.qzone.example", ((TextView) profile.findViewById(R.id.txt_hostpage)).getText().toString());
    }

    /**
     * Depth-first, in child order, returns the first visible EditText or null; only each view's
     * own visibility is checked, so an EditText inside a hidden parent can still be returned.
     */
    static EditText findEditText(View v) {
        if (v instanceof EditText && v.getVisibility() == View.VISIBLE) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText found = findEditText(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
