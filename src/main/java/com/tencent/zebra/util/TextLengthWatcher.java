/*
 * Self-contained length watcher: unlike the owner-based watchers, it receives its LengthConfig,
 * context and views directly and marks no caption. When enabled is true, typing at or past
 * config.maxLength calls DialogUtils.changeTextColor, and each edit redraws the "count/max"
 * counter. The clear button's visibility updates either way.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

final class TextLengthWatcher implements TextWatcher {
    /**
     * Fixed at construction; false turns off both counter steps for this watcher's whole life.
     */
    final boolean enabled;
    final LengthConfig config;
    final Context context;
    final EditText editText;
    final TextView counterView;
    final ImageView clearView;

    TextLengthWatcher(boolean enabled, LengthConfig config, Context context,
            EditText editText, TextView counterView, ImageView clearView) {
        this.enabled = enabled;
        this.config = config;
        this.context = context;
        this.editText = editText;
        this.counterView = counterView;
        this.clearView = clearView;
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        if (!enabled) {
            return;
        }
        if (arg0.length() >= config.maxLength) {
            DialogUtils.changeTextColor(context, arg0, config.maxLength, editText, config);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reset on every edit, even when the watcher is disabled.
        config.modified = false;
        int currentLength = editText.getText().length();
        if (enabled) {
            if (currentLength >= 0) {
                String num = Integer.toString(currentLength);
                if (currentLength > config.maxLength) {
                    // Uses #E74C3C for the over-limit count, not the #DD4F4F of the other
                    // watchers; for example, 15 of 12 shows a red 15 then /12.
                    num = "<font color=\"#E74C3C\">" + num + "</font>";
                }
                num = num + "/" + config.maxLength;
                counterView.setText(Html.fromHtml(num));
            }
        }
        final int visibility = currentLength > 0 ? View.VISIBLE : View.GONE;
        clearView.setVisibility(visibility);
    }
}
