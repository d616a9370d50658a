/*
 * Click handler for the account dialog's save action: it saves the account editor's state and then
 * closes the dialog.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

final class AccountSaveListener implements View.OnClickListener {
    final Context context;
    final AccountCardEditor editor;
    final TitleDialog dialog;

    AccountSaveListener(AccountCardEditor accountCardEditor, Context context, TitleDialog titleDialog) {
        this.editor = accountCardEditor;
        this.context = context;
        this.dialog = titleDialog;
    }

    /**
     * Saving comes first, so the dialog closes only after saveState has returned.
     */
    public void onClick(View view) {
        this.editor.saveState(this.context);
        this.dialog.dismiss();
    }
}
