// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves: written
// for this project from its callers. WeChat asking the app for a message, and the app's answer.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class GetMessageFromWX {

    /** The bundle key that carries a request's transaction. */
    public static final String KEY_TRANSACTION = "wx_transaction";

    private GetMessageFromWX() {
    }

    public static class Req extends BaseReq {

        /** Reads the request WeChat put in the bundle of the intent that opened the app. */
        public Req(Bundle bundle) {
            if (bundle != null) {
                transaction = bundle.getString(KEY_TRANSACTION);
            }
        }
    }

    public static class Resp extends BaseResp {

        public WXMediaMessage message;

        public Resp() {
        }
    }
}
