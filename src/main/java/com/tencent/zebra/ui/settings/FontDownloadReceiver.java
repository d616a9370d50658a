package com.tencent.zebra.ui.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.zebra.util.DialogUtils;

/**
 * Download events of the font downloader, delivered on the UI thread by the local broadcast
 * manager. Each one moves the font's progress and sets its button and check mark by the new status
 * (0 not downloaded, 1 downloading, 2 paused, 3 done); an increase of -999 ends the progress
 * readout. A pause caused by an error offers the network settings, a broken zip a new download.
 */
class FontDownloadReceiver extends BroadcastReceiver {
    final SettingFontActivity activity;

    FontDownloadReceiver(SettingFontActivity settingFontActivity) {
        this.activity = settingFontActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String url = intent.getStringExtra("extra_font_url");
        // Events that can't name a font are dropped.
        if (action == null || url == null) {
            return;
        }
        int increase = 0;
        int status;
        if ("action_download_ing".equals(action)) {
            // Only progress events carry an increase; a missing extra counts as 0.
            increase = intent.getIntExtra("extra_font_increase", 0);
            status = 1;
        } else if ("action_download_pause".equals(action)) {
            status = 2;
        } else if ("action_download_complete".equals(action)) {
            increase = -999;
            status = 3;
        } else {
            // action_download_failed and action_download_unzip_error: the record is back at 0.
            increase = -999;
            status = 0;
        }
        // Rows update even while finishing; only the dialogs below need a live window.
        this.activity.updateDownloadProgress(url, increase);
        this.activity.updateDownloadButton(url, status);
        this.activity.updateCheckedState(url, status);

        if (this.activity.isFinishing()) {
            return;
        }
        // A pause the user made shows nothing; only one caused by an error offers the network
        // settings.
        if ("action_download_pause".equals(action) && intent.getBooleanExtra("extra_pause_by_exception", false)) {
            DialogUtils.createFontDialog(this.activity, 22, null).show();
        } else if ("action_download_unzip_error".equals(action)) {
            Bundle bundle = new Bundle();
            // The dialog gets the url under "fontUrl" so it can download that font again.
            bundle.putString("fontUrl", url);
            DialogUtils.createFontDialog(this.activity, 24, bundle).show();
        }
    }
}
