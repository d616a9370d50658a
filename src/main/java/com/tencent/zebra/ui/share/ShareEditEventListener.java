/*
 * Added to QzoneShare in the activity's onResume and removed in its onPause.
 */
package com.tencent.zebra.ui.share;

import com.tencent.zebra.logic.share.ShareListener;

class ShareEditEventListener implements ShareListener {
    final ShareEditActivity activity;

    ShareEditEventListener(ShareEditActivity shareEditActivity) {
        this.activity = shareEditActivity;
    }

}
