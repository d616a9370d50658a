/*
 * Tracks edits to a LongTextEditClickListener input against form.limit. onTextChanged hands text
 * at or past form.limit.maxLength to DialogUtils.changeTextColor. afterTextChanged marks the
 * caption at form.keyHint with "1", clears form.limit.modified and rewrites the "count/max" tip as
 * HTML.
 */
package com.tencent.zebra.util;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.zebra.watermark.WatermarkManager;

/**
 * Long-text input watcher. Counter work happens only when form.showNumber is set, but the caption
 * mark and clear button always update.
 */
class FormLengthWatcher implements TextWatcher {
    final LongTextEditClickListener form;
    final EditText input;
    final TextView tipView;
    final ImageView clearView;

    FormLengthWatcher(LongTextEditClickListener ltecl, EditText editText,
            TextView tipsView, ImageView imageView) {
        form = ltecl;
        input = editText;
        tipView = tipsView;
        clearView = imageView;
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        if (!form.showNumber) {
            return;
        }
        // With maxLength 20, reaching exactly 20 characters already triggers the color change.
        if (cs.length() >= form.limit.maxLength) {
            DialogUtils.changeTextColor(form.context, cs,
                    form.limit.maxLength, input, form.limit);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        WatermarkManager.getInstance().putCaption(
                form.keyHint, "1");
        // Reset on every edit, including when the counter is hidden.
        form.limit.modified = false;
        int currentLength = input.getText().length();
        if (form.showNumber) {
            if (currentLength >= 0) {
                String num = Integer.toString(currentLength);
                // Only a length strictly over the limit turns the count red: 21 of 20 shows a red
                // 21 then /20, while 20 of 20 stays plain.
                if (currentLength > form.limit.maxLength) {
                    num = "<font color=\"#DD4F4F\">" + num + "</font>";
                }
                num = num + "/" + form.limit.maxLength;
                tipView.setText(Html.fromHtml(num));
            }
        }
        // Zero length hides the clear button; any text shows it.
        final int visibility = currentLength > 0 ? View.VISIBLE : View.GONE;
        clearView.setVisibility(visibility);
    }
}
