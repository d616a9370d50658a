/*
 * Wires the confirm button of a TitleDialog to a BusinessCardEditor. The listener holds both, and
 * on a click it hands control to saveData and then closes the dialog.
 */
package com.tencent.zebra.util;

import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

/**
 * Saves the editor's data before closing the dialog.
 */
final class BusinessCardConfirmClickListener implements View.OnClickListener {
    final TitleDialog dialog;
    final BusinessCardEditor helper;

    BusinessCardConfirmClickListener(BusinessCardEditor businessCardEditor, TitleDialog titleDialog) {
        this.helper = businessCardEditor;
        this.dialog = titleDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // If saveData throws, the dismiss below never runs and the dialog stays open.
        this.helper.saveData();
        this.dialog.dismiss();
    }
}
