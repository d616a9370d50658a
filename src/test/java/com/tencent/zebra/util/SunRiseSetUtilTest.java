/*
 * Checks that SunRiseSetUtil gives plausible sunrise and sunset times for Beijing while the
 * default time zone is Asia/Shanghai.
 */
package com.tencent.zebra.util;

import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.Test;

/** The live watermark's sunrise and sunset for a place, as LocationInfoManager asks for them. */
public class SunRiseSetUtilTest {

    @Test
    public void sunriseComesBeforeSunsetInBeijing() {
        // The default zone is swapped for the call and restored in finally, so other tests in the
        // same JVM keep theirs.
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // Longitude goes first, then latitude.
            String[] times = new SunRiseSetUtil().calculateNowSunRiset(116.4, 39.9);
            // String comparison follows time order only for zero-padded HH:mm, so "06:12" lies
            // between "04:30" and "08:00".
            assertTrue(times[0], times[0].compareTo("04:30") > 0 && times[0].compareTo("08:00") < 0);
            assertTrue(times[1], times[1].compareTo("16:30") > 0 && times[1].compareTo("20:00") < 0);
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
