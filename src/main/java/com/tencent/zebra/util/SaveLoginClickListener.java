/*
 * Saves the dialect name and language inputs, notifies listeners if either changed, then closes
 * this dialog and the owner's dialog.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.widget.EditText;

import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.logic.mgr.WatermarkManager;

class SaveLoginClickListener implements android.view.View.OnClickListener {
	final DialectTextEditClickListener owner;
	final EditText nameInput;
	final EditText languageInput;
	final TitleDialog dialog;

	SaveLoginClickListener(
			DialectTextEditClickListener dialecttexteditclicklistener,
			EditText edittext, EditText edittext1, TitleDialog titledialog) {
		owner = dialecttexteditclicklistener;
		nameInput = edittext;
		languageInput = edittext1;
		dialog = titledialog;
	}

	public void onClick(View view) {
		boolean nameChanged = DialogUtils.updateCostomizeTextLoginData(
				owner.sentenceText, nameInput.getText().toString(), owner.languageHint,
				true);
		// The language update is called first in the condition, so both updates always run, and
		// notification follows if either reported a change.
		if (DialogUtils.updateCostomizeTextLoginData(owner.languageText,
				languageInput.getText().toString(), "fangyanStrLanguage", true)
				|| nameChanged)
			WatermarkManager.getInstance().notifyDataChanged();
		dialog.dismiss();
		// The owner's dialog gets its window animation set before it is dismissed.
		owner.dialog.getWindow().setWindowAnimations(R.style.animRightInAndOut);
		owner.dialog.dismiss();
	}
}
