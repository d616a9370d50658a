/*
 * Focus listener for a DialectTextEditClickListener input that redraws its tip through
 * DialogUtils.updateLengthTip in #DD4F4F. It matches FocusTipListener except for which limit it
 * measures.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Refreshes the tip against languageLimit, not sentenceLimit, when the input gains focus.
 */
class TipFocusListener implements View.OnFocusChangeListener {
    final DialectTextEditClickListener owner;
    final EditText input;
    final TextView tipView;

    TipFocusListener(DialectTextEditClickListener dtecl, EditText editText,
            TextView tipsView) {
        owner = dtecl;
        input = editText;
        tipView = tipsView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Runs only while the view actually holds focus, so leaving the field changes nothing.
        if (view.isFocused()) {
            DialogUtils.updateLengthTip(owner.languageLimit, input,
                    tipView, "#DD4F4F");
        }
    }
}
