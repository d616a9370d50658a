/*
 * Checks that the avatar manager screen, opened with isDiy off, builds its grid adapter from the
 * avatar directory. Twenty-two files with staggered modification times go in. The adapter must
 * keep the newest 20 behind a null first cell, and the two oldest files must be deleted from disk.
 */
package com.tencent.zebra.ui.avatar;

import static org.junit.Assert.*;

import android.content.Intent;

import com.tencent.gezebra.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.StandInServer;

/** The avatar grid's cells: the add cell, then the newest 20 saved avatars. */
@RunWith(RobolectricTestRunner.class)
public class AvatarAdapterTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, and tearDown stops it so it does not outlive the test.
        server = Device.setUp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void gridKeepsTheNewestTwentyAndEndsAtItsLastCell() throws Exception {
        File dir = new File(AvatarFileManager.AVATAR_DIR);
        dir.mkdirs();
        // Empties the directory so only the 22 files written below count; leftover files would
        // shift the expected count and order.
        for (File old : dir.listFiles()) {
            old.delete();
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < 22; i++) {
            File f = new File(dir, "a" + i + ".png");
            FileOutputStream out = new FileOutputStream(f);
            out.write(i);
            out.close();
            // File i is (22 - i) minutes old. For example, a0 is 22 minutes old and a21 is one
            // minute old, so a21 is the newest and a0 and a1 are the two that fall past the 20
            // kept.
            f.setLastModified(now - (22 - i) * 60000L);
        }
        // isDiy is static and other tests set it to true, so it is set explicitly before the
        // activity is built.
        AvatarManagerFragment.isDiy = false;
        AvatarMgrActivity manager = Robolectric.buildActivity(AvatarMgrActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AvatarMgrActivity.class)).setup().get();
        AvatarAdapter adapter = ((AvatarManagerFragment) manager.getSupportFragmentManager()
                .findFragmentByTag("AvatarMgrActivity")).adapter;

        // One add cell plus 20 avatars makes 21 cells; index 21 is already past the last cell, and
        // getItem returns null there as well.
        assertEquals(21, adapter.getCount());
        assertNull(adapter.getItem(0));
        assertEquals(new File(dir, "a21.png").getAbsolutePath(), adapter.getItem(1));
        assertEquals(new File(dir, "a2.png").getAbsolutePath(), adapter.getItem(20));
        assertNull(adapter.getItem(21));
        assertFalse(new File(dir, "a0.png").exists());
        assertFalse(new File(dir, "a1.png").exists());
    }
}
