// Stand-in, under Robolectric, for the face-detection native library (qqface / qqface_neon) behind
// com.tencent.zebra.util.qqface.QQFaceInfo: written for this project from its callers. No native
// data is ever held, so there is nothing to free.
package com.tencent.zebra.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.zebra.util.qqface.QQFaceInfo", isInAndroidSdk = false)
public class ShadowQQFaceInfo {

    /** The class init loads the library: there is nothing to load here. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void nClearNativeObject(long handle) {
    }

    @Implementation
    protected void nClearNativeCache(long handle) {
    }
}
