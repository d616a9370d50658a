/*
 * Click handler that empties the EditText passed to its constructor by setting its text to the
 * empty string.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.widget.EditText;

class ClearButtonClickListener implements View.OnClickListener {
    final LongTextEditClickListener owner;
    final EditText input;

    ClearButtonClickListener(LongTextEditClickListener ltecl,
            EditText editText) {
        owner = ltecl;
        input = editText;
    }

    @Override
    public void onClick(View v) {
        // This is an ordinary edit, so any text watchers attached to the field run as well.
        input.setText("");
    }
}
