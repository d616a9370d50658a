/*
 * On focus, resets owner.lyricsLimit.modified and redraws the "current/max" counter for the input
 * along with the clear button's visibility. It draws the same tip LengthTipWatcher draws after
 * each edit.
 */
package com.tencent.zebra.util;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class FocusCounterListener implements View.OnFocusChangeListener {
    final LyricsEditClickListener owner;
    final EditText input;
    final TextView tipView;
    final ImageView clearView;

    FocusCounterListener(LyricsEditClickListener le, EditText editText,
            TextView tipsView, ImageView imageView) {
        owner = le;
        input = editText;
        tipView = tipsView;
        clearView = imageView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Tests the view's live focus rather than hasFocus, so a focus-loss event leaves the tip
        // as it is.
        if (view.isFocused()) {
            owner.lyricsLimit.modified = false;
            int currentLength = input.getText().length();
            if (currentLength >= 0) {
                String num = Integer.toString(currentLength);
                if (currentLength > owner.lyricsLimit.maxLength) {
                    // Only the count is colored: 14 characters with max 12 render as a red 14
                    // followed by /12.
                    num = "<font color=\"#DD4F4F\">" + num + "</font>";
                }
                num = num + "/" + owner.lyricsLimit.maxLength;
                tipView.setText(Html.fromHtml(num));
            }
            final int visibility = currentLength > 0 ? View.VISIBLE
                    : View.GONE;
            clearView.setVisibility(visibility);
        }
    }
}
