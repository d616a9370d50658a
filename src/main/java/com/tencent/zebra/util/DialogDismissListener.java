/*
 * Click listener that dismisses the stored dialog on any click, ignoring the clicked view.
 */
package com.tencent.zebra.util;

import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

final class DialogDismissListener implements View.OnClickListener {
    final TitleDialog dialog;

    DialogDismissListener(TitleDialog titleDialog) {
        this.dialog = titleDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
