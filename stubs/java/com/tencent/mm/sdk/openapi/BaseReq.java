// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves: written
// for this project from its callers. A request the app sends to WeChat.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

    public String transaction;
}
