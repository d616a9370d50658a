// Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves: written for this
// project from its callers. Answers as a device without the QQ app: nothing is shared.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Share entry of the QQ open SDK. There is no QQ app here to hand a share to, so shareToQQ
 * answers onError on the calling thread; the last request is kept, so a test can read what
 * would have been shared.
 */
public class Tencent {

    /** The error code of a share that found no QQ app to go to. */
    public static final int ERROR_APP_NOT_INSTALLED = -6;

    private static Bundle lastShareParams;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        synchronized (Tencent.class) {
            lastShareParams = params == null ? null : new Bundle(params);
        }
        if (listener != null) {
            listener.onError(new UiError(ERROR_APP_NOT_INSTALLED, "QQ is not installed",
                    "app id " + appId));
        }
    }

    /** The params of the last shareToQQ call, or null when none was made. */
    public static synchronized Bundle getLastShareParams() {
        return lastShareParams;
    }
}
