/*
 * Closes the dialog only when the clicked view has the id R.id.close; clicks from any other view
 * are ignored.
 */
package com.tencent.zebra.util;

import android.view.View;

import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.TitleDialog;

final class CloseButtonListener implements View.OnClickListener {
    final TitleDialog dialog;

    CloseButtonListener(TitleDialog titleDialog) {
        this.dialog = titleDialog;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                this.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
