/*
 * Click listener that dismisses its dialog on every click and performs no other action at all.
 */
package com.tencent.zebra.util;

import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

final class DialogPositiveListener implements View.OnClickListener {
    final TitleDialog dialog;

    DialogPositiveListener(TitleDialog titleDialog) {
        this.dialog = titleDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
