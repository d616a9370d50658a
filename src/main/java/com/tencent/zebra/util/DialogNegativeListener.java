/*
 * Click listener that only dismisses the dialog given at construction, on any click from any view.
 */
package com.tencent.zebra.util;

import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

final class DialogNegativeListener implements View.OnClickListener {
    final TitleDialog dialog;

    DialogNegativeListener(TitleDialog titleDialog) {
        this.dialog = titleDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
