/*
 * Walks the VIP flow from the settings' open VIP row. Signed in as a non-VIP account, the VIP
 * screen shows a prompt once the server answers. Its right button starts QzoneVipPayActivity with
 * the account number and finishes the VIP screen; billing then finishes without RESULT_OK and the
 * account stays non-VIP. Signed out, the screen asks the user to sign in, and its right button
 * starts BindQQActivity for result with request code 2. A cancelled result must finish the screen.
 * tearDown releases the watermark manager and logs out so that no account is carried into later
 * tests.
 */
package com.tencent.zebra.ui.operation;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.logic.accountmgr.AccountManager;
import com.tencent.zebra.logic.accountmgr.vip.QzoneVipPayActivity;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.ui.settings.BindQQActivity;
import com.tencent.zebra.ui.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The QZone VIP flow, started from the settings' "open VIP" row. */
@RunWith(RobolectricTestRunner.class)
public class QZoneOpenVIPActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Device.setUp();
        // Initialised before any activity is built and released in tearDown.
        WatermarkManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
        WatermarkManager.getInstance().initData();
    }

    @After
    public void tearDown() {
        server.stop();
        WatermarkManager.getInstance().release();
        AccountManager.getInstance().logout();
    }

    @Test
    public void signedInNonVipIsOfferedVipAndBillingAnswersUnpaid() throws Exception {
        AccountManager.getInstance().loginWithPassword("10001", "pass1234");
        // Sign-in completes asynchronously; until waits for the stored authorized flag to turn
        // true.
        until("sign-in", GlobalConfigPrefs::getQqAuthorized);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.setting_openvip).performClick();
        // The row starts the VIP screen with a plain start, and the test builds the screen from
        // that intent.
        Intent open = shadowOf(settings).getNextStartedActivity();
        QZoneOpenVIPActivity vip = Robolectric.buildActivity(QZoneOpenVIPActivity.class, open).setup().get();

        // the server says the account is no VIP: the prompt offers to open it
        String only = vip.getString(R.string.only_qzone_vip_permitted);
        // Waits for a showing dialog whose title is exactly the VIP-only text; the null checks
        // cover the time before any dialog exists or while an older one is hidden.
        until("the VIP prompt", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView title = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.dialog_title_text);
            return title != null && only.contentEquals(title.getText());
        });
        assertFalse(AccountManager.getInstance().getUserInfo().isVip());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();

        Intent pay = shadowOf(vip).getNextStartedActivity();
        assertEquals(QzoneVipPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("10001", pay.getStringExtra("uin"));
        // Settles before checking that the VIP screen has finished.
        Device.settle();
        assertTrue(vip.isFinishing());

        QzoneVipPayActivity billing = Robolectric.buildActivity(QzoneVipPayActivity.class, pay).setup().get();
        until("the billing answer", billing::isFinishing);
        // Any result code other than RESULT_OK counts as unpaid.
        assertNotEquals(Activity.RESULT_OK, shadowOf(billing).getResultCode());
        assertFalse(AccountManager.getInstance().getUserInfo().isVip());
    }

    /** Without an account the flow asks to sign in to QQ first; a cancelled sign-in ends it. */
    @Test
    public void withoutAccountItAsksForQqSignIn() {
        // Logs out explicitly so a sign-in left behind cannot change which prompt appears.
        AccountManager.getInstance().logout();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.setting_openvip).performClick();
        QZoneOpenVIPActivity vip = Robolectric.buildActivity(QZoneOpenVIPActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Without an account the prompt is already showing after setup, so no waiting is needed.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(vip.getString(R.string.please_login_qq),
                ((TextView) ask.findViewById(R.id.dialog_title_text)).getText().toString());
        ask.findViewById(R.id.btn_right).performClick();
        Device.settle();

        ShadowActivity.IntentForResult bind = shadowOf(vip).getNextStartedActivityForResult();
        assertEquals(BindQQActivity.class.getName(), bind.intent.getComponent().getClassName());
        // The sign-in screen is started for result with request code 2; receiveResult below
        // delivers the cancel for that intent.
        assertEquals(2, bind.requestCode);
        // A cancel with a null data intent must be enough to finish the screen.
        shadowOf(vip).receiveResult(bind.intent, Activity.RESULT_CANCELED, null);
        assertTrue(vip.isFinishing());
    }
}
