package com.tencent.zebra.ui.settings;

import android.app.Activity;
import android.view.View;

/**
 * Closes the file browser and keeps the save folder as it was.
 */
class CancelClickListener implements View.OnClickListener {
    final FileBrowserActivity activity;

    CancelClickListener(FileBrowserActivity fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override
    public void onClick(View v) {
        // RESULT_CANCELED and no data, so the caller keeps its current save path.
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
