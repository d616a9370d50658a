/*
 * Confirm handler for a LyricsEditClickListener's two inputs. It saves each non-blank field
 * through DialogUtils.updateCostomizeTextLoginData and notifies WatermarkManager once if either
 * save reports a change. It then closes the confirm dialog and the owner's dialog.
 */
package com.tencent.zebra.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.logic.mgr.WatermarkManager;

class ConfirmClickListener implements View.OnClickListener {
    final LyricsEditClickListener owner;
    final EditText nameInput;
    final EditText valueInput;
    final TitleDialog dialog;

    ConfirmClickListener(LyricsEditClickListener le,
            EditText nameEditor, EditText valueEditor, TitleDialog dlg) {
        owner = le;
        nameInput = nameEditor;
        valueInput = valueEditor;
        dialog = dlg;
    }

    @Override
    public void onClick(View arg0) {
        boolean hasChanged = false;
        String name = nameInput.getText().toString();
        // addStringFirstWrapSign runs before the blank check, so the check sees its output.
        name = DialogUtils.addStringFirstWrapSign(name);
        // Blank or whitespace-only input is skipped and no save call is made for it.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            hasChanged = DialogUtils.updateCostomizeTextLoginData(owner.lyrics,
                    name, owner.prefKey, true);
        }
        String value = valueInput.getText().toString();
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(value.trim())) {
            // The call sits left of || so the second save always runs; with hasChanged first, a
            // true value would short-circuit and skip it.
            hasChanged = DialogUtils.updateCostomizeTextLoginData(owner.name,
                    value, "lyricTitle", true) || hasChanged;
        }
        if (hasChanged) {
            WatermarkManager.getInstance().notifyDataChanged();
        }
        dialog.dismiss();
        // The animation style is set before dismiss so the owner's dialog closes with it.
        owner.dialog.getWindow().setWindowAnimations(
                R.style.animRightInAndOut);
        owner.dialog.dismiss();
    }
}
