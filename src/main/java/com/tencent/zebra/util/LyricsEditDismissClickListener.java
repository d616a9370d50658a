/*
 * Closes only the TitleDialog it was built with; unlike ConfirmClickListener it saves nothing and
 * leaves the owner's dialog open.
 */
package com.tencent.zebra.util;

import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

class LyricsEditDismissClickListener implements View.OnClickListener {
    final LyricsEditClickListener owner;
    final TitleDialog dialog;

    LyricsEditDismissClickListener(LyricsEditClickListener le, TitleDialog dlg) {
        owner = le;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
