/*
 * Two string helpers: a numeric key computed from a string's characters, and a test for any
 * character that is not a digit.
 */
package com.tencent.zebra.util;

import android.text.TextUtils;

public final class StringUtil {
    private static final String TAG = "StringUtil";

    /**
     * calculate String Int
     */
    public static int calStringInt(String key) {
        long time = System.currentTimeMillis();
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        int ascii = 0;
        int n = 0;
        for (int i = 0; i < key.length(); i++) {
            n = (int) key.charAt(i) * i
            ;
            if (ascii > Integer.MAX_VALUE - n) {
                throw new RuntimeException("calStringInt String too long!!!!, String = " + key);
            }
            ascii = ascii + n
            ;
        }
        return ascii;
    }


    /**
     * Trims the input, then returns true at the first character outside '0' to '9': "12a" gives
     * true, while " 12 " and an empty string give false. Null input throws from trim.
     */
    public static boolean containNonNum(String num) {
        boolean result = false;
        String target = num.trim();
        for (int i = 0; i < target.length(); i++) {
            char ch = target.charAt(i);
            if (ch < '0' || ch > '9') {
                result = true;
                break;
            }
        }
        return result;
    }
}
