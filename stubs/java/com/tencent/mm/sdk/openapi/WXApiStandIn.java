// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves: written
// for this project from its callers. A device without WeChat: nothing is installed, and what the app sends
// goes nowhere but is kept for a test to read.
package com.tencent.mm.sdk.openapi;

/**
 * The app's WeChat handle on a device without WeChat: isWXAppInstalled is false and sendReq and
 * sendResp answer false, unless a test has installed one through
 * WXAPIFactory.setInstalledApiForTest. Either way the last request and answer are kept.
 */
final class WXApiStandIn implements IWXAPI {

    static volatile int installedApi = 0;
    static volatile BaseReq lastReq;
    static volatile BaseResp lastResp;

    /** The app id the app registered; a WeChat would know the app by it. */
    private String appId;

    WXApiStandIn(String appId) {
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return installedApi > 0;
    }

    @Override
    public boolean isWXAppInstalled() {
        return installedApi > 0;
    }

    @Override
    public int getWXAppSupportAPI() {
        return installedApi;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        lastReq = req;
        return installedApi > 0;
    }

    @Override
    public boolean sendResp(BaseResp resp) {
        lastResp = resp;
        return installedApi > 0;
    }
}
