/*
 * Camera row of the add sheet: it dismisses the dialog, then starts the fragment's camera capture,
 * whose result comes back as request 11 and leads to cropping; a null fragment only dismisses.
 */
package com.tencent.zebra.ui.avatar;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {
	TakePhotoClickListener(AvatarActionDialog dialog,
			AvatarManagerFragment fragment) {
		this.dialog = dialog;
		this.fragment = fragment;
	}

	public void onClick(View view) {
		this.dialog.dismiss();
		if (fragment != null) {
			fragment.takePhoto();
		}
	}

	final AvatarActionDialog dialog;
	final AvatarManagerFragment fragment;
}
