/*
 * Click handler that empties the EditText it holds; setText("") also fires the field's text
 * watchers, so their clear-button and tip updates run.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.widget.EditText;

class ClearInputClickListener implements View.OnClickListener {
    final LyricsEditClickListener owner;
    final EditText input;

    ClearInputClickListener(LyricsEditClickListener le, EditText editText) {
        owner = le;
        input = editText;
    }

    @Override
    public void onClick(View v) {
        input.setText("");
    }
}
