/*
 * Routes the blacklist HTTP reply back to its BlackList. A byte response goes to resolveResult,
 * and onErrorWithCode reports its requestId as the outcome code. String responses and onError are
 * ignored.
 */
package com.tencent.zebra.logic.blacklist;

import com.tencent.zebra.util.http.ResponseCallback;

/**
 * 黑名单请求回调
 */
class BlackListCallback implements ResponseCallback {

    final BlackList blackList;

    BlackListCallback(BlackList blackList) {
        this.blackList = blackList;
    }

    @Override
    public void onStringResponse(String response, int requestId) {

    }

    @Override
    public void onBytesResponse(byte[] response, int requestId) {
        blackList.resolveResult(response);
    }

    @Override
    public void onErrorWithCode(Exception error, int requestId) {
        blackList.reportBlackListData(requestId);
    }

    @Override
    public void onError(Exception error) {

    }
}
