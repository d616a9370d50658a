/*
 * Drives password sign-in on AccountManager and the VIP query on VipManager against a
 * StandInServer started for each test. One Listener is registered on both singletons and records
 * what their callbacks deliver. Answers arrive on background threads, so tests poll the Listener's
 * fields with until. tearDown unregisters the Listener, so the shared singletons stop calling into
 * a finished test.
 */
package com.tencent.zebra.logic.accountmgr;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.logic.accountmgr.vip.VipListener;
import com.tencent.zebra.logic.accountmgr.vip.VipManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** QQ sign-in with account and password, then the VIP query, as the sign-in screens start them. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    /**
     * Started fresh in setUp and stopped in tearDown. The first test also stops it midway to reach
     * the no-server case.
     */
    private StandInServer server;
    /**
     * A process-wide singleton kept across tests, which is why the listener is removed after each
     * one.
     */
    private final AccountManager accounts = AccountManager.getInstance();
    private final Listener listener = new Listener();

    /** What a sign-in screen is told. */
    private static class Listener implements AccountListener, VipListener {
        /**
         * Volatile because callback threads write these fields while the test thread polls them.
         */
        volatile String signedIn;
        volatile String failure;
        volatile Boolean vipAnswer;

        @Override
        public void onLoginFailed(int errorCode, String errorMsg, String additionalData) {
            // Joins the code, message and extra data into one string. The field stays null as long
            // as no failure has been reported.
            failure = errorCode + " " + errorMsg + ": " + additionalData;
        }

        @Override
        public void onDataStringReceived(String message, String additionalData, String additional2) {
        }

        @Override
        public void onDataBytesReceived(String account, String prompt, byte[] pictureData) {
        }

        @Override
        public void onLoginSuccess(String account) {
            signedIn = account;
        }

        @Override
        public void onImageReceived(String prompt, byte[] pictureData) {
        }

        @Override
        public void onSuccess() {
            // onSuccess and onFailure are the VIP callbacks. vipAnswer starts null, so until can
            // tell "no answer yet" from a false answer.
            vipAnswer = true;
        }

        @Override
        public void onFailure() {
            vipAnswer = false;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        accounts.addListener(listener);
        VipManager.getInstance().addListener(listener);
    }

    @After
    public void tearDown() {
        accounts.removeListener(listener);
        VipManager.getInstance().removeListener(listener);
        server.stop();
    }

    @Test
    public void vipQueryFailuresReachTheFailureCallback() throws Exception {
        // nobody signed in: the server refuses the query
        GlobalConfigPrefs.setTencentUin("");
        // An empty uin is stored first, so the query goes out with no signed-in account.
        VipManager.getInstance().queryVipInfo();
        until("the refused VIP answer", () -> listener.vipAnswer != null);
        assertFalse(listener.vipAnswer);

        // signed in, but no server
        listener.vipAnswer = null;
        server.stop();
        // With the server stopped, sign-in still reports success, and the VIP query that follows
        // it answers false. The wait below covers both.
        accounts.loginWithPassword("10003", "secret");
        until("sign-in and VIP answer", () -> listener.signedIn != null && listener.vipAnswer != null);
        assertEquals("10003", listener.signedIn);
        assertFalse(listener.vipAnswer);
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnythingIsSent() {
        accounts.loginWithPassword("10002", "");
        // Runs the posted toast before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // An empty password is refused locally: a toast is shown and onLoginFailed is never
        // called.
        assertNull(listener.failure);
    }
}
