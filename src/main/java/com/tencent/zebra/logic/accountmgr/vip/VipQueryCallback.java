/*
 * Routes HTTP responses to VipManager. Byte bodies go to handleResponse; coded errors call
 * notifyFailure and then reportQueryResult with the request id. String responses and errors
 * without a code are ignored.
 */
package com.tencent.zebra.logic.accountmgr.vip;

import com.tencent.zebra.util.http.ResponseCallback;

class VipQueryCallback implements ResponseCallback {
    final VipManager manager;
    
    VipQueryCallback(VipManager manager ){
        this.manager = manager;
    }
    
    @Override
    public void onStringResponse(String response, int id) {
        
    }

    @Override
    public void onBytesResponse(byte[] image, int id) {
         manager.handleResponse(image);
    }

    @Override
    public void onErrorWithCode(Exception e, int id) {
        manager.notifyFailure();
        manager.reportQueryResult(id);
    }

    @Override
    public void onError(Exception e) {
    }

}
