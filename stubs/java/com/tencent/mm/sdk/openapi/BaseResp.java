// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves: written
// for this project from its callers. An answer to a request: errCode 0 is success, -2 cancelled, -4 denied.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

    public int errCode;
    public String transaction;
}
