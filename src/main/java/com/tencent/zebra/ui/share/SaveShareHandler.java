/*
 * Handles message 2 from the file check on the UI thread: it prepares the share, runs the chosen
 * target through doShare, then marks the activity to finish on its next resume.
 */
package com.tencent.zebra.ui.share;

import android.os.Handler;
import android.os.Message;

import com.tencent.zebra.logic.share2.ShareManager;

class SaveShareHandler extends Handler {
    final SaveShareActivity activity;

    SaveShareHandler(SaveShareActivity saveShareActivity) {
        this.activity = saveShareActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                ShareManager.getInstance().prepareShare();
                this.activity.doShare();
                this.activity.finishOnResume = true;
            default:
        }
    }
}
