/*
 * Confirm button handler for the long-text edit dialog. It passes the owner's text, the typed
 * input and the owner's prefix to DialogUtils.updateCostomizeTextLoginData, and notifies the
 * watermark manager only when that call returns true; both dialogs are then closed.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.widget.EditText;

import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.logic.mgr.WatermarkManager;

class ConfirmInputClickListener implements View.OnClickListener {
	final LongTextEditDialogClickListener owner;
	final EditText inputView;
	final TitleDialog dialog;

	ConfirmInputClickListener(LongTextEditDialogClickListener dialogClickListener2,
			EditText edit, TitleDialog dialog2) {
		this.owner = dialogClickListener2;
		this.inputView = edit;
		this.dialog = dialog2;
	}

	@Override
	public void onClick(View v) {
		if (DialogUtils.updateCostomizeTextLoginData(this.owner.text,
				this.inputView.getText().toString(), this.owner.prefix, true)) {
			WatermarkManager.getInstance().notifyDataChanged();
		}
		this.dialog.dismiss();
		// The owner dialog's window animation is set before it is dismissed, so it leaves with
		// that style.
		this.owner.dialog.getWindow().setWindowAnimations(
				R.style.animRightInAndOut);
		this.owner.dialog.dismiss();
	}
}
