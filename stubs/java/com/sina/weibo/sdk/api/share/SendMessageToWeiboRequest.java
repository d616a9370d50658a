// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api), which no registry serves: written for
// this project from its callers. A request to post a message.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest {

    public String transaction;
    public WeiboMessage message;

    public SendMessageToWeiboRequest() {
    }
}
