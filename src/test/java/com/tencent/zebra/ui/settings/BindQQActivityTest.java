/*
 * Exercises sign-in from the linked accounts screen, which setUp reaches through the settings'
 * account row with no one logged in. openQQ taps the account row, checks that it sends platform 0,
 * pauses the accounts screen and builds the sign-in screen from the sent intent. signIn fills both
 * fields and taps login. The tests cover a successful sign-in shown on the accounts row, a wrong
 * password after signing out, local account checks that only show an alert, and the back button.
 * The accounts controller is shared so a test can resume that screen after signing in.
 */
package com.tencent.zebra.ui.settings;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.foundation.widget.TitleBarView;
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
import org.robolectric.shadows.ShadowAlertDialog;

/** QQ sign-in through the linked accounts screen, as the settings open it. */
@RunWith(RobolectricTestRunner.class)
public class BindQQActivityTest {
    private ActivityController<BindAccountActivity> accounts;

    @Before
    public void setUp() {
        WatermarkManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
        WatermarkManager.getInstance().initData();
        // Every test starts logged out, and tearDown logs out again.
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

    /** Taps the QQ row and opens the sign-in screen with the intent the row sent. */
    private BindQQActivity openQQ() {
        accounts.get().findViewById(R.id.bind_qq_account).performClick();
        Intent sent = shadowOf(accounts.get()).getNextStartedActivity();
        // A default of -1 makes a missing extra fail the check instead of passing as platform 0.
        assertEquals(0, sent.getIntExtra("platform", -1));
        // Paused while the sign-in screen is in front; tests resume it later to see the updated
        // row.
        accounts.pause();
        return Robolectric.buildActivity(BindQQActivity.class, sent).setup().get();
    }

    private static void signIn(BindQQActivity qq, String account, String password) {
        qq.accountEdit.setText(account);
        qq.passwordEdit.setText(password);
        qq.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void signInShowsTheAccount() throws Exception {
        BindQQActivity qq = openQQ();
        signIn(qq, "10001", "pass1234");
        until("sign-in", qq::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(qq).getResultCode());
        assertTrue(GlobalConfigPrefs.getQqAuthorized());
        // After resuming, the row's tail text must show the signed-in account.
        accounts.resume();
        TextView tail = (TextView) accounts.get().findViewById(R.id.bind_qq_account_tail);
        assertEquals("10001", tail.getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        BindQQActivity first = openQQ();
        signIn(first, "10002", "right-one");
        // A first sign-in authorizes the account, so the logout button below has something to
        // clear.
        until("first sign-in", first::isFinishing);
        accounts.resume();

        BindQQActivity qq = openQQ();
        qq.findViewById(R.id.logout_btn).performClick();
        // Logging out must clear the authorized flag at once, before the wrong password is tried.
        assertFalse(GlobalConfigPrefs.getQqAuthorized());
        signIn(qq, "10002", "wrong-one");
        until("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // The alert's message must contain the expected error phrase, and the screen must stay
        // open and unauthorized.
        assertTrue(shadowOf(error).getMessage().toString().contains("密码错误"));
        assertFalse(qq.isFinishing());
        assertFalse(GlobalConfigPrefs.getQqAuthorized());
    }

    /** The account field is checked before anything is sent: empty, too short, not a number. */
    @Test
    public void accountRulesStopTheSignIn() {
        BindQQActivity qq = openQQ();
        // Each case lists account, password and expected alert text: an empty account, an empty
        // password, a four-digit account, and an account containing a letter.
        String[][] cases = {{"", "x", qq.getString(R.string.need_qq_account)},
                {"10001", "", qq.getString(R.string.need_qq_pwd)},
                {"1234", "x", qq.getString(R.string.account_not_exist)},
                {"12a45678", "x", qq.getString(R.string.account_not_exist)}};
        for (String[] c : cases) {
            signIn(qq, c[0], c[1]);
            // The alert is read right after the click with no waiting, so each check must run
            // before anything is sent.
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(c[2], shadowOf(shown).getMessage().toString());
            // Dismissed so the next case's alert is the only one showing.
            shown.dismiss();
        }
        // None of the four cases may authorize the account.
        assertFalse(GlobalConfigPrefs.getQqAuthorized());
    }

    /** The title bar's back button closes the screen with its result. */
    @Test
    public void accountsBackButtonCloses() {
        BindAccountActivity a = accounts.get();
        ((TitleBarView) a.findViewById(R.id.title_bar)).getLeftTextView().performClick();
        assertTrue(a.isFinishing());
    }
}
