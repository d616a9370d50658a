/*
 * Animator listener that, when the animation ends, makes the switcher itself invisible, but only
 * if the switcher reports its popup as showing.
 */
package com.android.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SwitcherHideListener extends AnimatorListenerAdapter {

	final CameraSwitcher switcher;

	SwitcherHideListener(CameraSwitcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (switcher.showsPopup()) {
			switcher.setVisibility(View.INVISIBLE);
		}
	}
}
