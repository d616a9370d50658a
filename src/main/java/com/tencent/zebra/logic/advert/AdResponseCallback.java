/*
 * Decodes the reply to the bus request and passes its stBusRsp, with the caller's AdLoadCallback,
 * to AdDataFetcher.handleBusResponse. Empty bytes, string responses and errors end silently.
 * Decode or cast exceptions are printed and swallowed. In all these cases onComplete is not
 * called.
 */
package com.tencent.zebra.logic.advert;

import QualaLio.stRspHeader;

import ScrapClientInterface.stBusRsp;

import com.qq.jce.wup.UniPacket;
import com.tencent.zebra.util.http.RequestHeaders;
import com.tencent.zebra.util.http.ResponseCallback;

final class AdResponseCallback implements ResponseCallback {


    final AdLoadCallback callback;

    AdResponseCallback(AdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBytesResponse(byte[] response, int requestCode) {
        if (response == null || response.length == 0) {
            // 数据有问题
            return;
        }
        if (response == null) {
            return;
        }
        try {
            if (response.length == 0) {
                return;
            }
            UniPacket pxy = RequestHeaders.decodePacket(response);
            stRspHeader head = (stRspHeader) pxy.get("stRspHeader");

            if (head != null) {

            }

            // A reply without this entry gives null, and handleBusResponse then returns without
            // calling onComplete.
            stBusRsp rsp = (stBusRsp) pxy.get("stBusRsp");
            AdDataFetcher.handleBusResponse(rsp, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStringResponse(String response, int requestCode) {

    }

    @Override
    public void onErrorWithCode(Exception exception, int requestCode) {

    }

    @Override
    public void onError(Exception exception) {

    }
}
