// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves: written
// for this project from its callers. The app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** The API level the installed WeChat supports; 0 when none is installed. */
    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean sendResp(BaseResp resp);
}
