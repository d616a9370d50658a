// Stand-in for the QQ sign-in SDK (oicq.wlogin_sdk), which no registry serves: written for this
// project from its callers. Byte helpers, logging and the client key setting.
package oicq.wlogin_sdk.tools;

import android.content.Context;
import android.util.Log;

public class util {

    private static final String TAG = "wlogin";

    /** The app id and platform the client key was set for; nothing here signs with it. */
    static long cpAppid;
    static int cpPlatform;

    public static void set_cp_pubkey(Context context, long appid, int platform) {
        cpAppid = appid;
        cpPlatform = platform;
    }

    /** Reads four bytes at pos, big-endian. */
    public static int buf_to_int32(byte[] buf, int pos) {
        return ((buf[pos] & 0xff) << 24) | ((buf[pos + 1] & 0xff) << 16)
                | ((buf[pos + 2] & 0xff) << 8) | (buf[pos + 3] & 0xff);
    }

    /** Reads one byte at pos as 0..255. */
    public static int buf_to_int8(byte[] buf, int pos) {
        return buf[pos] & 0xff;
    }

    public static void LOGI(String msg) {
        Log.i(TAG, msg);
    }

    public static void printException(Exception e) {
        Log.w(TAG, e);
    }
}
