package com.tencent.zebra.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.zebra.util.StorageUtil;

/**
 * Takes the folder being shown as the new save folder and hands it back as "save_path".
 */
class ConfirmClickListener implements View.OnClickListener {
    final FileBrowserActivity activity;

    ConfirmClickListener(FileBrowserActivity fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override
    public void onClick(View v) {
        String path = this.activity.currentDir.getAbsolutePath();
        // Stored before finishing, so the new folder holds even if the caller ignores the result.
        StorageUtil.setSavedFolderPath(path);
        Intent data = new Intent();
        // The caller reads the path under this key; both sides must match.
        data.putExtra("save_path", path);
        this.activity.setResult(Activity.RESULT_OK, data);
        this.activity.finish();
    }
}
