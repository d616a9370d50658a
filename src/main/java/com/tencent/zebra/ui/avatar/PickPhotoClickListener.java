/*
 * Gallery row of the add sheet: it dismisses the dialog, then starts the fragment's image picker,
 * whose result comes back as request 12; a null fragment only dismisses.
 */
package com.tencent.zebra.ui.avatar;

import android.view.View;

class PickPhotoClickListener implements View.OnClickListener {
	PickPhotoClickListener(AvatarActionDialog dialog,
			AvatarManagerFragment fragment) {
		this.dialog = dialog;
		this.fragment = fragment;
	}

	public void onClick(View view) {
		this.dialog.dismiss();
		if (fragment != null) {
			fragment.pickFromGallery();
		}
	}

	final AvatarActionDialog dialog;
	final AvatarManagerFragment fragment;
}
