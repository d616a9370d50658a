/*
 * When the editor field gains focus while its text still equals the current page's URL entry, it
 * asks the owner to apply the page hint.
 */
package com.tencent.zebra.util;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
	final PageCardEditor owner;

	FocusChangeListener(PageCardEditor pageCardEditor) {
		this.owner = pageCardEditor;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (this.owner.edit.getText().toString()
				.equals(this.owner.pageUrls[this.owner.pageIndex]) && hasFocus) {
			this.owner.applyPageHint();
		}
	}
}
