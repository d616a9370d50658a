/*
 * Keeps a length counter and a clear button in step with an EditText. Text past the limit is
 * recolored as it is typed. After each edit the counter shows length/limit, and the clear button
 * is visible only for non-empty text.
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

final class CountTextWatcher implements TextWatcher {
	final LengthConfig limit;
	final Context context;
	final EditText input;
	final TextView counter;
	final ImageView clearButton;

	CountTextWatcher(LengthConfig lengthconfig, Context context1,
			EditText edittext, TextView textview, ImageView imageview) {
		limit = lengthconfig;
		context = context1;
		input = edittext;
		counter = textview;
		clearButton = imageview;
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		// A maxLength of 0 turns recoloring off.
		if (limit.maxLength != 0 && charsequence.length() >= limit.maxLength)
			DialogUtils.changeTextColor(context, charsequence,
					limit.maxLength, input, limit);
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	public void afterTextChanged(Editable editable) {
		int len = input.getText().length();
		if (limit.maxLength > 0) {
			// Each edit resets the limit's modified flag before the counter is redrawn; with no
			// positive limit the counter is left untouched.
			limit.modified = false;
			if (len >= 0) {
				String html = Integer.toString(len);
				// Example: with a limit of 20, 23 characters show 23 in the given color followed
				// by /20, while 15 characters show a plain 15/20.
				if (len > limit.maxLength)
					html = "<font color=\"#DD4F4F\">" + html + "</font>";
				counter.setText(Html.fromHtml(html + "/" + limit.maxLength));
			}
		}
		ImageView imageview = clearButton;
		int i;
		if (len > 0)
			i = View.VISIBLE;
		else
			i = View.GONE;
		imageview.setVisibility(i);
	}
}
