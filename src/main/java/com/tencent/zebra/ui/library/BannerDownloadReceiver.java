/*
 * Turns download broadcasts into banner updates on the library screen. A progress broadcast finds
 * every banner view whose cached title equals the sid and moves its progress bar, and a success
 * broadcast makes the banner adapter rebuild its views. The receiver keeps no state of its own and
 * reads the activity's bannerPager and bannerAdapter at each broadcast. The progress path checks
 * bannerPager and titleCache for null but reads bannerAdapter directly, so it relies on
 * bannerAdapter being set whenever bannerPager is.
 */
package com.tencent.zebra.ui.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.gezebra.R;

/**
 * Handles the download broadcasts that LibraryActivity registers between onResume and onPause. It
 * reads the activity's banner pager and adapter directly.
 */
class BannerDownloadReceiver extends BroadcastReceiver {

    /**
     * The owning screen. Its fields are read at every broadcast, so each broadcast sees their
     * current values.
     */
    final LibraryActivity activity;

    BannerDownloadReceiver(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Actions are compared ignoring case, so "action_download_ing" matches as well.
        if (action.equalsIgnoreCase("ACTION_DOWNLOAD_ING")) {
            // 资源下载中
            String sid = intent.getStringExtra("sid");
            // This value goes straight to setProgress, so a broadcast without the extra sets the
            // bar to 0; ProgressBar clamps values outside 0 to its max.
            int process = intent.getIntExtra("process", 0);

            // Updates the progress bar of every banner whose cached title matches the sid,
            // ignoring case. viewCache must line up index for index with titleCache.
            if (activity.bannerPager != null && !TextUtils.isEmpty(sid) &&
                    activity.bannerAdapter.titleCache != null) {
                int cacheSize = activity.bannerAdapter.titleCache.size();
                // Every matching index is updated, so two banners with the same title both move.
                for (int i = 0; i < cacheSize; i++) {
                    String bannerSid = activity.bannerAdapter.titleCache.get(i);
                    if (bannerSid != null && sid.equalsIgnoreCase(bannerSid)) {
                        View v = activity.bannerAdapter.viewCache.get(i);
                        ProgressBar bar = (ProgressBar)v.findViewById(R.id.gallery_banner_progress);
                        // The bar becomes visible on the first progress update.
                        if (bar.getVisibility() != View.VISIBLE) {
                            bar.setVisibility(View.VISIBLE);
                        }
                        bar.setProgress(process);
                    }
                }
            }


        } else if (action.equalsIgnoreCase("ACTION_DOWNLOAD_SUCCUSS")) {
            // refresh banners
            if (activity.bannerAdapter != null) {
                // A successful download redraws the banners. Failed and finished broadcasts change
                // nothing here.
                activity.bannerAdapter.notifyDataSetChanged();
            }
        } else if (action.equalsIgnoreCase("ACTION_DOWNLOAD_FAILED")) {

        } else if (action.equalsIgnoreCase("ACTION_DOWNLOAD_FINISHED")) {

        }
    }

}
