package com.tencent.zebra.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the home page field of the business card or of the host page editor: shows its clear
 * button while it holds text. On the business card, a Qzone link the user types himself is kept
 * as entered instead of being rebuilt from the QQ account.
 */
class PageTextWatcher implements TextWatcher {
	final BusinessCardEditor card;
	final PageCardEditor page;

	PageTextWatcher(BusinessCardEditor businesscardeditor) {
		card = businesscardeditor;
		page = null;
	}

	PageTextWatcher(PageCardEditor pagecardeditor) {
		card = null;
		page = pagecardeditor;
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public void afterTextChanged(Editable editable) {
		// The constructors set exactly one of card and page.
		View clear = card != null ? card.pageClearBtn : page.clearButton;
		clear.setVisibility(editable.length() != 0 ? View.VISIBLE : View.INVISIBLE);
		// Only the first page entry, and only while the field has focus. Text set from code while
		// the field is unfocused never clears the flag.
		if (card != null && card.pageIndex == 0 && card.pageEdit.hasFocus()) {
			// only typing in the field counts, not the template, the bare prefix or the stored link
			// being shown
			String s = editable.toString();
			if (!s.equals(card.pageLinks[0]) && !s.equals(card.pageDomains[0])
					&& !s.equals(card.pageValues[0].toString()))
				card.useDefaultLink = false;
		}
	}
}
