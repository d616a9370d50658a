package com.tencent.zebra.ui.settings;

import android.view.View;

/**
 * Goes up one folder, or closes the browser at its root.
 */
class ToParentClickListener implements View.OnClickListener {
    final FileBrowserActivity activity;

    ToParentClickListener(FileBrowserActivity fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override
    public void onClick(View v) {
        // goUp decides between moving to the parent folder and closing at the root.
        this.activity.goUp();
    }
}
