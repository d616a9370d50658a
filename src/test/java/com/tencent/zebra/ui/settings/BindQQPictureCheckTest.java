/*
 * Drives the linked-accounts screen into BindQQActivity under Robolectric and checks that, after
 * one successful sign-in, three wrong passwords for the same account make the next correct attempt
 * show a picture-code dialog instead of signing in. setUp loads watermark data, logs out, opens
 * SettingsActivity, taps its account row and builds BindAccountActivity from the intent that tap
 * started. The shared accounts controller is paused each time openQQ builds a sign-in screen, so
 * the test must resume it before opening another one. Dialogs are found through
 * ShadowAlertDialog's latest dialog, so each wait compares against the dialog returned before.
 */
package com.tencent.zebra.ui.settings;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.logic.accountmgr.AccountManager;
import com.tencent.zebra.logic.mgr.WatermarkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sign-in picture check, on the QQ sign-in screen that the linked accounts screen opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindQQPictureCheckTest {
    /**
     * Controller for the linked-accounts screen, kept so openQQ can pause it and the test can
     * resume it, as happens when a sign-in screen covers it and then finishes.
     */
    private ActivityController<BindAccountActivity> accounts;

    @Before
    public void setUp() {
        WatermarkManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
        WatermarkManager.getInstance().initData();
        // Starts signed out, and tearDown logs out again, so no sign-in carries over between
        // tests.
        AccountManager.getInstance().logout();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.setting_account).performClick();
        accounts = Robolectric.buildActivity(BindAccountActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
    }

    @After
    public void tearDown() {
        WatermarkManager.getInstance().release();
        AccountManager.getInstance().logout();
    }

    private BindQQActivity openQQ() {
        // Taps the row, takes the intent it started, pauses the accounts screen as starting
        // another activity would, then builds the sign-in screen from that intent.
        accounts.get().findViewById(R.id.bind_qq_account).performClick();
        Intent sent = shadowOf(accounts.get()).getNextStartedActivity();
        accounts.pause();
        return Robolectric.buildActivity(BindQQActivity.class, sent).setup().get();
    }

    private static void signIn(BindQQActivity qq, String account, String password) {
        qq.accountEdit.setText(account);
        qq.passwordEdit.setText(password);
        qq.findViewById(R.id.login_btn).performClick();
    }

    /** Waits for a showing dialog other than the one given, and returns it. */
    private static AlertDialog nextDialog(AlertDialog before) throws Exception {
        // The identity check matters because getLatestAlertDialog keeps returning the earlier, now
        // dismissed dialog until a new one is shown; passing null accepts the first dialog that
        // shows.
        until("a dialog", () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d != before && d.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Bitmap picture(AlertDialog dialog) {
        // Returns the bitmap object itself, so callers can spot a replaced picture by reference
        // inequality.
        return ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.image_item)).getDrawable()).getBitmap();
    }

    private static void answer(AlertDialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.text_item)).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void repeatedWrongPasswordsAskForThePictureCode() throws Exception {
        // A first correct sign-in has to finish before the accounts screen is resumed and a second
        // sign-in screen is opened, whose logout button is tapped before the failing attempts.
        BindQQActivity first = openQQ();
        signIn(first, "10003", "right-one");
        until("first sign-in", first::isFinishing);
        accounts.resume();
        BindQQActivity qq = openQQ();
        qq.findViewById(R.id.logout_btn).performClick();

        AlertDialog shown = null;
        // Three wrong passwords, each expected to bring its own error dialog with the
        // wrong-password text; passing the previous dialog makes the wait skip it, and dismissing
        // leaves only the new one showing.
        for (int i = 0; i < 3; i++) {
            signIn(qq, "10003", "wrong-" + i);
            shown = nextDialog(shown);
            assertTrue(shadowOf(shown).getMessage().toString().contains("密码错误"));
            shown.dismiss();
        }
        // On the fourth attempt the password is correct, yet the expected dialog is the picture
        // check, recognised by its title.
        signIn(qq, "10003", "right-one");
        AlertDialog check = nextDialog(shown);
        assertEquals(qq.getString(R.string.bind_qq_verify_code_title), shadowOf(check).getTitle().toString());
        Bitmap asked = picture(check);

        // a wrong code: the check asks again with a new picture, and nobody is signed in
        answer(check, "####");
        // The same dialog must stay showing with its bitmap replaced, and since nobody signs in,
        // the screen stays open and the authorized flag stays false.
        until("the check asks again", () -> check.isShowing() && picture(check) != asked);
        assertFalse(qq.isFinishing());
        assertFalse(GlobalConfigPrefs.getQqAuthorized());
    }
}
