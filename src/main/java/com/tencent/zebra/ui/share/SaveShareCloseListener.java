/*
 * Closes the save-and-share sheet when its close image is tapped, which goes through the
 * activity's per-track cleanup check in finish().
 */
package com.tencent.zebra.ui.share;

import android.view.View;

class SaveShareCloseListener implements View.OnClickListener {
    final SaveShareActivity activity;

    SaveShareCloseListener(SaveShareActivity saveShareActivity) {
        this.activity = saveShareActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
