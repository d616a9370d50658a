/*
 * Sends the edited text when the share button is tapped, unless the text is over the limit.
 */
package com.tencent.zebra.ui.share;

import android.app.AlertDialog;
import android.view.View;

import com.tencent.gezebra.R;

class ShareEditSendListener implements View.OnClickListener {
    final ShareEditActivity activity;

    ShareEditSendListener(ShareEditActivity shareEditActivity) {
        this.activity = shareEditActivity;
    }

    public void onClick(View view) {
        // A count below zero, for example 150 characters against 140, shows a dialog whose submit
        // calls share() anyway and whose cancel only closes it; otherwise share() runs at once.
        if ((ShareEditActivity.maxLength - this.activity.contentEdit.getText().length()) < 0) {
            new AlertDialog.Builder(this.activity).setTitle(R.string.share_edit_text_too_long_title).setMessage(R.string.share_edit_text_too_long_message).setPositiveButton(R.string.share_edit_button_submit, new ShareEditRetryListener(this)).setNegativeButton(R.string.share_edit_button_cancel, new ShareEditCancelListener(this)).setCancelable(true).create().show();
            return;
        }
        this.activity.share();
    }
}
