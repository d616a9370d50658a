/*
 * Clear button of the long text editor. A click empties the EditText it was given and leaves the
 * dialog of the owning LongTextEditDialogClickListener open for new input.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.widget.EditText;

class LongTextEditClearClickListener implements View.OnClickListener {
	final LongTextEditDialogClickListener owner;
	final EditText inputView;

	LongTextEditClearClickListener(LongTextEditDialogClickListener dialogClickListener2, EditText edit) {
		this.owner = dialogClickListener2;
		this.inputView = edit;
	}

	@Override
	public void onClick(View v) {
		// Clearing the text also triggers the watcher, which hides the clear button.
		this.inputView.setText("");
	}
}
