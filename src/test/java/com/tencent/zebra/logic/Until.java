package com.tencent.zebra.logic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Waits (at most 10 s) for what the app's background threads and the stand-in server do. */
public final class Until {
    private Until() {
    }

    /** Runs the main looper and polls until the condition holds; fails with what when it never does. */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline, polled every 50 ms.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs what is due on the main looper, so results posted there reach the condition.
            shadowOf(Looper.getMainLooper()).idle();
            // A null from the condition counts as not yet.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }
}
