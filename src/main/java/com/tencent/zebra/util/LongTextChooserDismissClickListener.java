/*
 * Cancel handler for the long text chooser's TitleDialog. It holds only the dialog, so a click
 * cannot save or change any chosen text.
 */
package com.tencent.zebra.util;

import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

/**
 * Closes the dialog on click and does nothing else.
 */
final class LongTextChooserDismissClickListener implements View.OnClickListener {
    final TitleDialog dialog;

    LongTextChooserDismissClickListener(TitleDialog titleDialog) {
        this.dialog = titleDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
