/*
 * Links the business card editor's nickname clear button to the field's content: afterTextChanged
 * sets its visibility from the edited length, and the other two callbacks stay empty.
 */
package com.tencent.zebra.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the nickname field's clear button while the field holds text.
 */
class NicknameTextWatcher implements TextWatcher {
	final BusinessCardEditor owner;

	NicknameTextWatcher(BusinessCardEditor businesscardeditor) {
		owner = businesscardeditor;
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public void afterTextChanged(Editable editable) {
		// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as
		// text appears or empties.
		owner.nicknameClearBtn.setVisibility(editable.length() != 0 ? View.VISIBLE
				: View.INVISIBLE);
	}
}
