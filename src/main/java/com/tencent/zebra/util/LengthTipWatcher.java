/*
 * Watches an input against owner.lyricsLimit. While typing, text at or past maxLength goes to
 * DialogUtils.changeTextColor. After each edit, the caption at owner.watermarkKey is marked "1",
 * lyricsLimit.modified is cleared, and the "count/max" tip and clear button are redrawn.
 * FocusCounterListener repeats the same tip drawing on focus.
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

class LengthTipWatcher implements TextWatcher {
    final LyricsEditClickListener owner;
    final EditText input;
    final TextView tipView;
    final ImageView clearView;

    LengthTipWatcher(LyricsEditClickListener le, EditText editText,
            TextView tipsView, ImageView imageView) {
        owner = le;
        input = editText;
        tipView = tipsView;
        clearView = imageView;
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        if (cs.length() >= owner.lyricsLimit.maxLength) {
            DialogUtils.changeTextColor(owner.context, cs,
                    owner.lyricsLimit.maxLength, input, owner.lyricsLimit);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        WatermarkManager.getInstance().putCaption(
                owner.watermarkKey, "1");
        owner.lyricsLimit.modified = false;
        int currentLength = input.getText().length();
        if (currentLength >= 0) {
            String num = Integer.toString(currentLength);
            // Example: with maxLength 12, 13 characters show a red 13 followed by /12, while 12
            // characters stay plain.
            if (currentLength > owner.lyricsLimit.maxLength) {
                num = "<font color=\"#DD4F4F\">" + num + "</font>";
            }
            num = num + "/" + owner.lyricsLimit.maxLength;
            // Html.fromHtml turns the font tag into a colored span for the TextView.
            tipView.setText(Html.fromHtml(num));
        }
        // The clear button shows only while the field holds text.
        final int visibility = currentLength > 0 ? View.VISIBLE : View.GONE;
        clearView.setVisibility(visibility);
    }
}
