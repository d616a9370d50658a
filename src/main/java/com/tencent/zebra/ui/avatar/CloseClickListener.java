/*
 * Finishes the hosting activity when the title bar's left button is tapped, leaving the picked
 * path unchanged.
 */
package com.tencent.zebra.ui.avatar;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	CloseClickListener(AvatarManagerFragment owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		owner.getActivity().finish();
	}

	final AvatarManagerFragment owner;
}
