/*
 * Dismisses the given action dialog on click; the add sheet uses it for its first row, which
 * starts nothing.
 */
package com.tencent.zebra.ui.avatar;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	DismissClickListener(AvatarActionDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) {
		this.dialog.dismiss();
	}

	final AvatarActionDialog dialog;
}
