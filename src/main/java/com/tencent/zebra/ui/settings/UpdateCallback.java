package com.tencent.zebra.ui.settings;

import android.widget.Toast;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.logic.face.FaceRecord;
import com.tencent.zebra.logic.face.ImpressionCallback;
import com.tencent.zebra.util.DeviceUtils;

/**
 * Answer of the update check, called on the request thread. The record carries Ret as its index,
 * versioncode as path, versionname as name, whatisnew as text, url and title as tag. A newer
 * version is remembered for the settings row and offered in the update dialog, which runs its own
 * message loop on this thread.
 */
class UpdateCallback implements ImpressionCallback {
    final SettingsActivity activity;

    UpdateCallback(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onSuccess(FaceRecord record) {
        // The spinner goes first, so it also closes when the record is null.
        dismissProgress();
        if (record == null) {
            return;
        }
        // -1 stays when Ret isn't 0, the record isn't selected or versioncode isn't a number, so
        // no update is offered.
        int serverCode = -1;
        if (record.getIndex() == 0 && record.isSelected()) {
            try {
                serverCode = Integer.parseInt(record.getPath().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Only a strictly higher code counts; an equal code shows the up-to-date toast.
        if (serverCode > DeviceUtils.getAppVersionCode(this.activity)) {
            GlobalConfigPrefs.setServerVersionCode(serverCode);
            GlobalConfigPrefs.setServerVersionName(record.getName());
            // Called on the request thread; the dialog runs its loop there.
            this.activity.showUpdateDialog(record.getText(), record.getUrl(), record.getTag(), null, record.getPath());
        } else {
            // This runs on the request thread, so the toast is posted to the UI thread.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, R.string.app_version_updated, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onError(Exception exception) {
        dismissProgress();
    }

    private void dismissProgress() {
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
