// Stand-in for the app-store self-update SDK (com.tencent.tmassistantsdk.selfUpdateSDK), which no
// registry serves: written for this project from its callers. A device without the store app, and no update: each check answers
// no update, each update attempt fails.
package com.tencent.tmassistantsdk.selfUpdateSDK;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The store app is not installed (checkYYBInstalled answers STORE_NOT_INSTALLED) and there is no
 * newer version: init and onResume answer OnCheckNeedUpdateInfo with STATUS_NO_UPDATE, and an
 * update the app starts ends in DOWNLOAD_STATE_FAILED. Answers go to the listeners on the main
 * thread.
 */
public class TMSelfUpdateSDK {

    public static final int STORE_INSTALLED = 0;
    public static final int STORE_NOT_INSTALLED = 1;

    /** Download states go 2 downloading, 3 paused, 4 finished, 5 failed; only a failure comes here. */
    public static final int DOWNLOAD_STATE_FAILED = 5;

    /** The error code of an update with nothing to download. */
    public static final int ERROR_NO_UPDATE = 1;

    private static final TMSelfUpdateSDK instance = new TMSelfUpdateSDK();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ITMSelfUpdateSDKListener> listeners = new ArrayList<ITMSelfUpdateSDKListener>();

    private TMSelfUpdateSDK() {
    }

    public static TMSelfUpdateSDK getInstance() {
        return instance;
    }

    public void initTMSelfUpdateSDK(Context context, String appId, String channel,
                                    ITMSelfUpdateSDKListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        checkUpdate();
    }

    public void onResume(Activity activity) {
        checkUpdate();
    }

    public void destroySelfUpdateSDK(ITMSelfUpdateSDKListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public int checkYYBInstalled() {
        return STORE_NOT_INSTALLED;
    }

    /** An update through the store app: the store app is missing, so it fails. */
    public void startSaveUpdate(Activity activity) {
        for (final ITMSelfUpdateSDKListener listener : snapshot()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.OnDownloadYYBStateChanged(null, DOWNLOAD_STATE_FAILED, ERROR_NO_UPDATE,
                            "store app not installed");
                }
            });
        }
    }

    /** A direct update: there is no newer version, so it fails. */
    public void startCommonUpdate() {
        for (final ITMSelfUpdateSDKListener listener : snapshot()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.OnDownloadAppStateChanged(DOWNLOAD_STATE_FAILED, ERROR_NO_UPDATE, "no update");
                }
            });
        }
    }

    private void checkUpdate() {
        for (final ITMSelfUpdateSDKListener listener : snapshot()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.OnCheckNeedUpdateInfo(
                            new TMSelfUpdateSDKUpdateInfo(TMSelfUpdateSDKUpdateInfo.STATUS_NO_UPDATE));
                }
            });
        }
    }

    private List<ITMSelfUpdateSDKListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<ITMSelfUpdateSDKListener>(listeners);
        }
    }
}
