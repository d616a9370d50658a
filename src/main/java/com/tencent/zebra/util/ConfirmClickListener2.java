package com.tencent.zebra.util;

import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

/**
 * Saves the editor's data before closing the dialog.
 */
final class ConfirmClickListener2 implements View.OnClickListener {
    final TitleDialog dialog;
    final BusinessCardEditor helper;

    ConfirmClickListener2(BusinessCardEditor businessCardEditor, TitleDialog titleDialog) {
        this.helper = businessCardEditor;
        this.dialog = titleDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.helper.saveData();
        this.dialog.dismiss();
    }
}
