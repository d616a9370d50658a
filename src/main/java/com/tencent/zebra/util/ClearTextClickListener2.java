package com.tencent.zebra.util;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener2 implements View.OnClickListener {
	final LongTextEditDialogClickListener owner;
	final EditText inputView;

	ClearTextClickListener2(LongTextEditDialogClickListener dialogClickListener2, EditText edit) {
		this.owner = dialogClickListener2;
		this.inputView = edit;
	}

	@Override
	public void onClick(View v) {
		// Clearing the text also triggers the watcher, which hides the clear button.
		this.inputView.setText("");
	}
}
