/*
 * Saves a long-text input when its confirm button is clicked. It stores the text under form.text
 * and form.hint and notifies WatermarkManager if the store reports a change. It then closes this
 * dialog and, with an exit animation, form.editor.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.widget.EditText;

import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.logic.mgr.WatermarkManager;

class FormConfirmListener implements View.OnClickListener {
    final LongTextEditClickListener form;
    final EditText input;
    final TitleDialog dialog;

    FormConfirmListener(LongTextEditClickListener field, EditText editText,
            TitleDialog titleDialog) {
        form = field;
        input = editText;
        dialog = titleDialog;
    }

    @Override
    public void onClick(View v) {
        // Unlike ConfirmClickListener there is no blank check here, so an empty field is passed to
        // the store too.
        boolean update = DialogUtils.updateCostomizeTextLoginData(form.text,
                input.getText().toString(), form.hint, true);
        if (update) {
            WatermarkManager.getInstance().notifyDataChanged();
        }
        dialog.dismiss();

        form.editor.getWindow().setWindowAnimations(R.style.animRightInAndOut);
        form.editor.dismiss();
    }
}
