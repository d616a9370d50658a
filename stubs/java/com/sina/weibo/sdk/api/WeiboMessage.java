// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api), which no registry serves: written for
// this project from its callers. A message to share.
package com.sina.weibo.sdk.api;

public class WeiboMessage {

    public BaseMediaObject mediaObject;

    public WeiboMessage() {
    }
}
