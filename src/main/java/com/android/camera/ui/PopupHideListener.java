/*
 * Animator listener that makes the switcher's popup invisible when the animation ends, unless by
 * then the switcher reports the popup as showing.
 */
package com.android.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PopupHideListener extends AnimatorListenerAdapter {
	final CameraSwitcher switcher;

	PopupHideListener(CameraSwitcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!switcher.showsPopup()) {
			switcher.mPopup.setVisibility(View.INVISIBLE);
		}
	}
}
