/*
 * Response callback for the POI trace report: string and byte responses and plain errors are
 * dropped, and only errors with a status code print a stack trace.
 */
package com.tencent.zebra.ui.location;

import com.tencent.zebra.util.http.ResponseCallback;

class RequestCallback implements ResponseCallback {
    final LocationActivity activity;

    RequestCallback(LocationActivity locationActivity) {
        this.activity = locationActivity;
    }

    @Override
    public void onStringResponse(String str, int statusCode) {
    }

    @Override
    public void onBytesResponse(byte[] bs, int statusCode) {
    }

    @Override
    public void onErrorWithCode(Exception exception, int statusCode) {
        exception.printStackTrace();
    }

    @Override
    public void onError(Exception exception) {
    }
}
