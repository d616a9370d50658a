/*
 * When the page field gains focus while it still holds the current page's link text, asks the
 * owner to show the page URL.
 */
package com.tencent.zebra.util;

import android.view.View;

class FocusCheckListener implements android.view.View.OnFocusChangeListener {
	final BusinessCardEditor owner;

	FocusCheckListener(BusinessCardEditor businesscardeditor) {
		owner = businesscardeditor;
	}

	public void onFocusChange(View view, boolean flag) {
		if (owner.pageEdit.getText().toString()
				.equals(owner.pageLinks[owner.pageIndex]) && flag)
			owner.showPageUrl();
	}
}
