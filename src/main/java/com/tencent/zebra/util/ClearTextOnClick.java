/*
 * Click listener that empties the given EditText by setting its text to an empty string.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.widget.EditText;

final class ClearTextOnClick implements android.view.View.OnClickListener {
	final EditText input;

	ClearTextOnClick(EditText edittext) {
		input = edittext;
	}

	public void onClick(View view) {
		input.setText("");
	}
}
