/*
 * Focus listener for a DialectTextEditClickListener input that refreshes the same tip
 * TipTextWatcher updates while typing. Unlike that watcher, it does not check
 * owner.sentenceWholeShow first.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Refreshes the length tip for owner.sentenceLimit when the input gains focus.
 */
class FocusTipListener implements View.OnFocusChangeListener {
    final DialectTextEditClickListener owner;
    final EditText input;
    final TextView tipView;

    FocusTipListener(DialectTextEditClickListener dtecl, EditText editText,
            TextView tipsView) {
        owner = dtecl;
        input = editText;
        tipView = tipsView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // view.isFocused() reads the live state, so a focus-loss callback skips the refresh.
        if (view.isFocused()) {
            DialogUtils.updateLengthTip(owner.sentenceLimit, input, tipView,
                    "#DD4F4F");
        }
    }
}
