/*
 * After every edit, shows the account card editor's clear button while the field holds text and
 * hides it once the field is empty.
 */
package com.tencent.zebra.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the account field's clear button while the field holds text.
 */
class AccountTextWatcher implements TextWatcher {
	final AccountCardEditor owner;

	AccountTextWatcher(AccountCardEditor accountcardeditor) {
		owner = accountcardeditor;
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public void afterTextChanged(Editable editable) {
		// INVISIBLE rather than GONE keeps the button's space in the layout.
		owner.clearButton.setVisibility(editable.length() != 0 ? View.VISIBLE
				: View.INVISIBLE);
	}
}
