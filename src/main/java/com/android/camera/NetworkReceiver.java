package com.android.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.zebra.util.NetworkUtils;

/**
 * Follows the connectivity: when the network comes back, the network dialog closes and a stale
 * place and weather are refreshed.
 */
class NetworkReceiver extends BroadcastReceiver {
    final CameraActivity activity;

    NetworkReceiver(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The sticky broadcast delivered on registration is no change.
        if (isInitialStickyBroadcast() || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        // The dialog may be null or already gone; it is closed only while it shows.
        if (this.activity.networkDialog != null && this.activity.networkDialog.isShowing()) {
            this.activity.networkDialog.dismiss();
        }
        // A place and weather are refreshed only while the camera mode is resumed. false asks for
        // a refresh only when they are stale.
        if (this.activity.isResumedCameraMode()) {
            this.activity.refreshWeatherIfNeeded(false);
        }
    }
}
