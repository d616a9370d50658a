/*
 * When its input gains focus, recomputes the length tip against owner.nameLimit through
 * DialogUtils.updateLengthTip, in the same warning color ClearButtonWatcher uses.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class FocusLengthTipListener implements View.OnFocusChangeListener {
    final LyricsEditClickListener owner;
    final EditText input;
    final TextView tipView;

    FocusLengthTipListener(LyricsEditClickListener le, EditText editText,
            TextView tipsView) {
        owner = le;
        input = editText;
        tipView = tipsView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focus loss does nothing; only the view that gains focus refreshes.
        if (view.isFocused()) {
            DialogUtils.updateLengthTip(owner.nameLimit, input, tipView,
                    "#DD4F4F");
        }
    }
}
