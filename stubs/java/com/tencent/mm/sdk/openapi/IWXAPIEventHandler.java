// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves: written
// for this project from its callers. Receives WeChat's requests and answers.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
