/*
 * Routes replies of the compressed combined request back to its PoiSearchTask: byte replies go to
 * handleResponse flagged as compressed, coded errors become onProgress(2, svrDur), and string
 * replies and plain errors are ignored.
 */
package com.tencent.zebra.data.weather;

import com.tencent.zebra.util.http.ResponseCallback;

class CombinResponseCallback implements ResponseCallback {
    final PoiSearchTask owner;

    CombinResponseCallback(PoiSearchTask owner) {
        this.owner = owner;
    }

    @Override
    public void onStringResponse(String result, int svrDur) {
        return;
    }

    //网络正常返回时
    @Override
    public void onBytesResponse(byte[] result, int svrDur) {
        owner.handleResponse(result, true);
    }

    //网络失败或者网络错误时调用
    @Override
    public void onErrorWithCode(Exception ex, int svrDur) {
        if (owner.callback != null) {
            owner.callback.onProgress(2, svrDur);
        }
    }

    @Override
    public void onError(Exception e) {
        return;
    }
}
