/*
 * Typing watcher for a DialectTextEditClickListener input measured against owner.sentenceLimit.
 * onTextChanged hands text at or past the limit to DialogUtils.changeTextColor. afterTextChanged
 * marks the caption at owner.sentenceHint with "1" and refreshes the tip. FocusTipListener does
 * the same tip refresh on focus.
 */
package com.tencent.zebra.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.zebra.watermark.WatermarkManager;

/**
 * Dialect input watcher. The caption is always marked as edited, but counter work happens only
 * when sentenceWholeShow is set.
 */
class TipTextWatcher implements TextWatcher {
    final DialectTextEditClickListener owner;
    final EditText input;
    final TextView tipView;

    TipTextWatcher(DialectTextEditClickListener dtecl, EditText editText,
            TextView tipsView) {
        owner = dtecl;
        input = editText;
        tipView = tipsView;
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        if (!owner.sentenceWholeShow) {
            return;
        }
        // Reaching the limit already counts: with maxLength 12, the twelfth character triggers the
        // call.
        if (cs.length() >= owner.sentenceLimit.maxLength) {
            DialogUtils.changeTextColor(owner.context, cs,
                    owner.sentenceLimit.maxLength, input, owner.sentenceLimit);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        WatermarkManager.getInstance().putCaption(
                owner.sentenceHint, "1");
        if (owner.sentenceWholeShow) {
            DialogUtils.updateLengthTip(owner.sentenceLimit, input, tipView,
                    "#DD4F4F");
        }
    }
}
