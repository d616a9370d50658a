/*
 * Relays the result of the request built in ApkUrlHandler: response bytes go to the host thread's
 * handleResponse. Both error callbacks post message 10040 to the activity's handler, and string
 * responses are ignored.
 */
package com.tencent.zebra.ui.library;

import com.tencent.zebra.util.http.ResponseCallback;

class PacketCallback implements ResponseCallback {

        final ApkUrlHandler owner;

        PacketCallback(ApkUrlHandler handler) {

            super();
            owner = handler;
        }

        public void onStringResponse(String s, int i) {
        
        }

        public void onBytesResponse(byte[] abyte0, int i) {
            owner.host.handleResponse(abyte0);
        }

        public void onErrorWithCode(Exception exception, int i) {
            owner.host.activity.handler.sendEmptyMessage(10040);
        }

        public void onError(Exception exception) {
            owner.host.activity.handler.sendEmptyMessage(10040);
        }
    }
