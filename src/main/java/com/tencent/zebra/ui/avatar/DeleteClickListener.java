/*
 * Handles the delete row of the action sheet: it dismisses the dialog first, then hands the stored
 * path to the fragment's saveAvatarFile, which deletes it on a background thread and refreshes the
 * grid.
 */
package com.tencent.zebra.ui.avatar;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	DeleteClickListener(AvatarActionDialog dialog,
			AvatarManagerFragment fragment, String path) {
		this.dialog = dialog;
		this.fragment = fragment;
		this.path = path;
	}

	public void onClick(View view) {
		this.dialog.dismiss();
		this.fragment.saveAvatarFile(path);
	}

	final AvatarActionDialog dialog;
	final AvatarManagerFragment fragment;
	final String path;
}
