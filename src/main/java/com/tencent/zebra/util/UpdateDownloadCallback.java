/*
 * Relays one download task, identified by taskKey, to UpdateService. Progress rewrites that task's
 * notification. Completion starts the install intent and then posts a success notice. Each of the
 * three error callbacks posts a failure notice through showFinishNotify(false, taskKey).
 */
package com.tencent.zebra.util;

import android.content.Intent;

import com.tencent.gezebra.R;
import com.tencent.zebra.util.http.DownloadCallback;

import java.io.File;

class UpdateDownloadCallback implements DownloadCallback {
    final UpdateService service;
    final String taskKey;

    UpdateDownloadCallback(UpdateService updateService, String key) {
        service = updateService;
        taskKey = key;
    }

    @Override
    public void onErrorWithCode(Exception e, int code) {
        service.showFinishNotify(false, taskKey);
    }

    @Override
    public void onError(Exception e) {
        service.showFinishNotify(false, taskKey);
    }

    @Override
    public void onProgress(int progress) {
        // The NotificationInfo must already be cached under taskKey before the first progress
        // call.
        NotificationInfo info = service.mItemCache.get(taskKey);
        // Newer platforms update the builder and rebuild the notification; older ones edit its
        // RemoteViews in place.
        if (Util.hasIceCreamSandwich()) {
            // Progress is determinate on a scale of 100; a value of 42 fills the bar to 42 and
            // sets the text "42%".
            info.builder.setProgress(100, progress, false);
            info.builder.setContentText(progress + "%");
            // Re-issued under the same info.progress key on every update.
            service.mNm.notify(info.progress, info.builder.build());
        } else {
            info.notification.contentView.setTextViewText(
                    R.id.sub_title, progress + "%");
            info.notification.contentView.setProgressBar(
                    R.id.progress, 100, progress, false);
            service.mNm.notify(info.progress, info.notification);
        }
    }

    @Override
    public void onComplete(File file) {
        Intent intent = service.getInstallIntent(taskKey);
        service.startActivity(intent);
        service.showFinishNotify(true, taskKey);
    }

    @Override
    public void onFailure(Exception e) {
        service.showFinishNotify(false, taskKey);
    }
}
