/*
 * Watches an EditText measured against owner.nameLimit. While text changes, it hands text at or
 * past the limit to DialogUtils.changeTextColor. After each change it marks the caption at
 * owner.watermarkKey with "1" and refreshes the length tip in #DD4F4F. It also shows the clear
 * button only while the field holds text.
 */
package com.tencent.zebra.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.zebra.watermark.WatermarkManager;

class ClearButtonWatcher implements TextWatcher {
    final LyricsEditClickListener owner;
    final EditText input;
    final TextView tipView;
    final ImageView clearView;

    ClearButtonWatcher(LyricsEditClickListener le, EditText editText,
            TextView tipsView, ImageView imageView) {
        owner = le;
        input = editText;
        tipView = tipsView;
        clearView = imageView;
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        // Fires once the length reaches the limit, not only when it passes it: with maxLength 12,
        // the twelfth character already calls changeTextColor.
        if (cs.length() >= owner.nameLimit.maxLength) {
            DialogUtils.changeTextColor(owner.context, cs,
                    owner.nameLimit.maxLength, input, owner.nameLimit);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        WatermarkManager.getInstance().putCaption(
                owner.watermarkKey, "1");
        DialogUtils.updateLengthTip(owner.nameLimit, input, tipView, "#DD4F4F");
        int len = input.getText().length();
        clearView.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
    }
}
