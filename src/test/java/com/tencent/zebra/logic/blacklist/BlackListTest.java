/*
 * Sets the device model to one that only the server's data flags. The first BlackList check
 * returns false, and the server's answer is then kept in GlobalConfigPrefs under the key
 * 1_black_new. A second BlackList built afterwards reads that kept answer and reports the model as
 * blacklisted.
 */
package com.tencent.zebra.logic.blacklist;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.zebra.data.prefs.GlobalConfigPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import standin.server.StandInServer;

/** The device blacklist check the camera screen makes at its start. */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void modelTheServerBlacklistsIsBlacklistedFromTheNextCheck() throws Exception {
        ShadowBuild.setModel("GT-I9000"); // not in the app's own list; the server's data flags it 1
        Application app = RuntimeEnvironment.getApplication();
        // The first check answers false; the server's data only arrives afterwards.
        assertFalse(new BlackList(app).isInBlackList());
        // The kept answer holds entries of the form model::flag, so the wait looks for
        // GT-I9000::1.
        until("the server's answer kept", () -> GlobalConfigPrefs.getString("1_black_new", "").contains("GT-I9000::1"));

        BlackList next = new BlackList(app);
        assertTrue(next.isInBlackList());
        // Being flagged in the kept data does not put the model on the EXIF list.
        assertFalse(next.isInExifBlackList());
    }
}
