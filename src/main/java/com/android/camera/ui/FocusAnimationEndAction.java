/*
 * Listener for the focus animation: when it ends and focus was not cancelled, it posts the
 * renderer's disappear task on the overlay to run one second later. Start and cancel are ignored.
 */
package com.android.camera.ui;

import com.tencent.gallery.anim.Animation;
import com.tencent.gallery.anim.AnimationListener;

class FocusAnimationEndAction implements AnimationListener {
	final FocusRenderer focusRenderer;

	FocusAnimationEndAction(FocusRenderer focusRenderer) {
		this.focusRenderer = focusRenderer;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!focusRenderer.mFocusCancelled)
			focusRenderer.mOverlay.postDelayed(focusRenderer.mDisappear, 1000);
	}

	@Override
	public void onAnimationCancel(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
