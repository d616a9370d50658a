/*
 * Cancel counterpart to FormConfirmListener: closes only the dialog it was built with, saves
 * nothing and sends no WatermarkManager notification.
 */
package com.tencent.zebra.util;

import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

/**
 * Dismisses only this dialog. form.editor stays open.
 */
class FormDismissListener implements View.OnClickListener {
    final LongTextEditClickListener form;
    final TitleDialog dialog;

    FormDismissListener(LongTextEditClickListener field,
            TitleDialog titleDialog) {
        form = field;
        dialog = titleDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
