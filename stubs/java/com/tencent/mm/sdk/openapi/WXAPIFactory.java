// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves: written
// for this project from its callers. Makes the app's WeChat handle; see WXApiStandIn.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiStandIn(appId);
    }

    /** The last request the app sent, or null. */
    public static BaseReq getLastReq() {
        return WXApiStandIn.lastReq;
    }

    /** The last answer the app sent, or null. */
    public static BaseResp getLastResp() {
        return WXApiStandIn.lastResp;
    }

    /**
     * For a test only: makes the device hold a WeChat of the given API level (0: none, as on
     * this device). Nothing in the app calls it.
     */
    public static void setInstalledApiForTest(int supportApi) {
        WXApiStandIn.installedApi = supportApi;
    }
}
