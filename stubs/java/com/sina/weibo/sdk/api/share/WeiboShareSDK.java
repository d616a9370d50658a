// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api), which no registry serves: written for
// this project from its callers. Makes the app's Weibo handle, which asks the device's package
// manager whether the Weibo app is there; on this device it is not.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.pm.PackageManager;

public final class WeiboShareSDK {

    /** The package of the Weibo app. */
    static final String WEIBO_PACKAGE = "com.sina.weibo";

    private static volatile SendMessageToWeiboRequest lastRequest;

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey, boolean downloadIfMissing) {
        return new ShareApi(context.getApplicationContext(), appKey);
    }

    /** The last request the app sent, whether or not it could go anywhere; null when none. */
    public static SendMessageToWeiboRequest getLastRequest() {
        return lastRequest;
    }

    /**
     * Sends nothing anywhere: with the Weibo app installed (as a test can make it), a request is
     * taken; without it, refused. The last one is kept either way.
     */
    private static final class ShareApi implements IWeiboShareAPI {

        private final Context context;
        /** The key the app is known by on Weibo; nothing checks it here. */
        private final String appKey;

        ShareApi(Context context, String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            return isWeiboAppInstalled();
        }

        @Override
        public boolean isWeiboAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendRequest(SendMessageToWeiboRequest request) {
            lastRequest = request;
            return request != null && isWeiboAppInstalled();
        }
    }
}
