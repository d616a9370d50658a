/*
 * Cancel handler for a TitleDialog opened from a LongTextEditDialogClickListener. A click
 * dismisses that dialog and saves nothing, so typed text is not applied.
 */
package com.tencent.zebra.util;

import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

class LongTextEditDismissClickListener implements View.OnClickListener {
	final LongTextEditDialogClickListener owner;
	final TitleDialog dialog;

	LongTextEditDismissClickListener(LongTextEditDialogClickListener dialogClickListener2,
			TitleDialog dialog2) {
		this.owner = dialogClickListener2;
		this.dialog = dialog2;
	}

	@Override
	public void onClick(View v) {
		// Only this dialog is closed; the owner's dialog stays open.
		this.dialog.dismiss();
	}
}
