/*
 * Updates the owner after each edit of the account field. The clear button shows for non-empty
 * text and is hidden otherwise. When the default link is used for the first account, that
 * account's display link is rebuilt from the text.
 */
package com.tencent.zebra.util;

import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

class SpannableTextWatcher implements TextWatcher {
	final BusinessCardEditor owner;

	SpannableTextWatcher(BusinessCardEditor businesscardeditor) {
		owner = businesscardeditor;
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public void afterTextChanged(Editable editable) {
		if (editable.length() != 0)
			owner.accountClearBtn.setVisibility(View.VISIBLE);
		else
			owner.accountClearBtn.setVisibility(View.INVISIBLE);
		String s = editable.toString();
		if (owner.useDefaultLink && owner.accountIndex == 0) {
			// Example: input abc gives httpPrefix + abc + qzoneDomain, while empty input falls
			// back to pageLinks[0] with its placeholder range colored.
			if (!s.equals(""))
				owner.accountValues[0] = new SpannableString(
						owner.httpPrefix.concat(s).concat(owner.qzoneDomain));
			else {
				owner.accountValues[0] = new SpannableString(
						owner.pageLinks[0]);
				owner.accountValues[0].setSpan(new ForegroundColorSpan(-7829368),
						owner.pageOffsets[0],
						owner.pageOffsets[0] + owner.placeholder.length(), 33);
			}
			// The page field is refreshed only while the first page is selected.
			if (owner.pageIndex == 0)
				owner.pageEdit.setText(owner.accountValues[0]);
		}
	}
}
