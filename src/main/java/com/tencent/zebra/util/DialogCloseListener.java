/*
 * Click listener that closes its dialog on any click, without checking which view was clicked.
 */
package com.tencent.zebra.util;

import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

final class DialogCloseListener implements View.OnClickListener {
    final TitleDialog dialog;

    DialogCloseListener(TitleDialog titleDialog) {
        this.dialog = titleDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
