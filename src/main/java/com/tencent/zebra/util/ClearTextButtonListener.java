/*
 * Empties the held EditText when clicked; because setText("") raises the normal change callbacks,
 * any attached watcher sees the field drop to zero length.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.widget.EditText;

class ClearTextButtonListener implements View.OnClickListener {
    final LyricsEditClickListener owner;
    final EditText input;

    ClearTextButtonListener(LyricsEditClickListener le, EditText editText) {
        owner = le;
        input = editText;
    }

    @Override
    public void onClick(View v) {
        input.setText("");
    }
}
