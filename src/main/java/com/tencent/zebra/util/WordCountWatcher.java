/*
 * Text watcher for the long-text edit dialog that keeps the owner's line counts current, recolors
 * text past the owner's maximum length, and updates a character counter and a clear button.
 * onTextChanged recounts lines and, when counting is shown, calls DialogUtils.changeTextColor once
 * the text reaches maxLength. afterTextChanged then updates the counter and the button.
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

class WordCountWatcher implements TextWatcher {
	final LongTextEditDialogClickListener owner;
	final EditText inputView;
	final TextView countView;
	final ImageView clearButton;

	WordCountWatcher(LongTextEditDialogClickListener dialogClickListener2,
			EditText edit, TextView count, ImageView clear) {
		this.owner = dialogClickListener2;
		this.inputView = edit;
		this.countView = count;
		this.clearButton = clear;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.owner.countLines(s);
		if (this.owner.showCount
				&& s.length() >= this.owner.config.maxLength) {
			DialogUtils.changeTextColor(this.owner.context, s, this.owner.config.maxLength
					+ this.owner.lineCount,
					this.inputView, this.owner.config);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any edit marks the caption as user-changed and lets changeTextColor recolor again.
		WatermarkManager.getInstance().putCaption(this.owner.key, "1");
		this.owner.config.modified = false;
		int length = this.inputView.getText().length();
		// The counter leaves out line breaks: 25 characters with 2 breaks and a limit of 20 shows
		// 23/20, with 23 wrapped in a red font tag.
		if (this.owner.showCount && length >= 0) {
			String text = Integer.toString(length
					- this.owner.lineBreaks);
			if (length - this.owner.lineBreaks > this.owner.config.maxLength) {
				text = "<font color=\"#DD4F4F\">" + (length - this.owner.lineBreaks)
						+ "</font>";
			}
			this.countView.setText(Html.fromHtml(text + "/" + this.owner.config.maxLength));
		}
		// The clear button is shown only while the field holds text.
		this.clearButton.setVisibility(length > 0 ? View.VISIBLE
				: View.GONE);
	}
}
