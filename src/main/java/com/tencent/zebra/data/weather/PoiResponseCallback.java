/*
 * Routes replies of the keyword POI search back to its PoiSearchTask: byte replies go to
 * handleResponse flagged as uncompressed, coded errors become onProgress(2, svrDur), and string
 * replies and plain errors are ignored.
 */
package com.tencent.zebra.data.weather;

import com.tencent.zebra.util.http.ResponseCallback;

class PoiResponseCallback implements ResponseCallback {
    final PoiSearchTask owner;

    PoiResponseCallback(PoiSearchTask owner) {
        this.owner = owner;
    }

    @Override
    public void onStringResponse(String result, int svrDur) {
        return;
    }

    @Override
    public void onBytesResponse(byte[] result, int svrDur) {
        owner.handleResponse(result, false);
    }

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
