/*
 * Click handler that closes the TitleDialog it was given, while holding a reference to the
 * AnniversaryPickerClickListener passed with it.
 */
package com.tencent.zebra.util;

import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

class PickerDismissListener implements View.OnClickListener {
	final AnniversaryPickerClickListener owner;
	final TitleDialog dialog;

	PickerDismissListener(AnniversaryPickerClickListener pickerClickListener2,
			TitleDialog dialog2) {
		this.owner = pickerClickListener2;
		this.dialog = dialog2;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
