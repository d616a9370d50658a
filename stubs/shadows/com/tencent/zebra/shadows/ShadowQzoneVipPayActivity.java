// Stand-in, under Robolectric, for the pay SDK's native library cftutils, which
// com.tencent.zebra.logic.accountmgr.vip.QzoneVipPayActivity loads: written for this project. The
// pay stand-in (stubs/java/com/pay) needs no native part, so nothing is loaded.
package com.tencent.zebra.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "com.tencent.zebra.logic.accountmgr.vip.QzoneVipPayActivity", isInAndroidSdk = false)
public class ShadowQzoneVipPayActivity extends ShadowActivity {

    /** The class init without the library load: the static fields get their values. */
    @Implementation
    protected static void __staticInitializer__() {
        Class<?> c = ReflectionHelpers.loadClass(ShadowQzoneVipPayActivity.class.getClassLoader(),
                "com.tencent.zebra.logic.accountmgr.vip.QzoneVipPayActivity");
        ReflectionHelpers.setStaticField(c, "tag", c.getSimpleName());
        ReflectionHelpers.setStaticField(c, "isPaying", false);
    }
}
