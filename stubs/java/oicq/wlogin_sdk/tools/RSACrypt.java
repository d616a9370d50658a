// Stand-in for the QQ sign-in SDK (oicq.wlogin_sdk), which no registry serves: written for this
// project from its callers. Opens the fast sign-in buffer another app hands over.
package oicq.wlogin_sdk.tools;

import android.content.Context;

/**
 * No app on this device seals a fast sign-in buffer with a key this stand-in could open, so
 * DecryptData opens nothing: it answers null, and the fast sign-in is not sent.
 */
public class RSACrypt {

    public RSACrypt(Context context) {
    }

    public byte[] DecryptData(byte[] key, byte[] data) {
        return null;
    }
}
