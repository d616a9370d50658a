/*
 * Dismisses the given action dialog on click and does nothing else; the delete sheet uses it for
 * its first row.
 */
package com.tencent.zebra.ui.avatar;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	CancelClickListener(AvatarActionDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) {
		this.dialog.dismiss();
	}

	final AvatarActionDialog dialog;
}
