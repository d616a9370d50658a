/*
 * Watches the dialect text field. While the owner's languageWholeShow flag is set, text at or past
 * the length limit is recolored as it is typed and the length tip is refreshed after each edit.
 * Every edit also records a caption flag.
 */
package com.tencent.zebra.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.zebra.watermark.WatermarkManager;

class ColorLimitTextWatcher implements TextWatcher {
	final DialectTextEditClickListener owner;
	final EditText editText;
	final TextView tipView;

	ColorLimitTextWatcher(DialectTextEditClickListener dialecttexteditclicklistener,
			EditText edittext, TextView textview) {
		owner = dialecttexteditclicklistener;
		editText = edittext;
		tipView = textview;
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		// Recoloring starts once the text reaches maxLength; for example, with a limit of 10 it
		// applies from the tenth character on.
		if (owner.languageWholeShow
				&& charsequence.length() >= owner.languageLimit.maxLength)
			DialogUtils.changeTextColor(owner.context, charsequence,
					owner.languageLimit.maxLength, editText,
					owner.languageLimit);
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	public void afterTextChanged(Editable editable) {
		// Any edit marks the caption for owner.sentenceHint with "1", even when counting is off.
		WatermarkManager.getInstance().putCaption(owner.sentenceHint, "1");
		if (owner.languageWholeShow)
			DialogUtils.updateLengthTip(owner.languageLimit, editText,
					tipView, "#DD4F4F");
	}
}
