// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api), which no registry serves: written for
// this project from its callers. The app's handle on the Weibo app.
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {

    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean sendRequest(SendMessageToWeiboRequest request);
}
