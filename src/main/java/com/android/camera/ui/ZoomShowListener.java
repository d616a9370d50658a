/*
 * Listener for the zoom bar's fade-in. It marks the renderer visible as soon as the fade starts,
 * so the bar accepts down events while still fading in.
 */
package com.android.camera.ui;

import com.tencent.gallery.anim.Animation;
import com.tencent.gallery.anim.AnimationListener;

class ZoomShowListener implements AnimationListener {
	final ZoomRenderer zoomRenderer;

	ZoomShowListener(ZoomRenderer zoomRenderer) {
		this.zoomRenderer = zoomRenderer;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		zoomRenderer.setVisible(true);
	}

	@Override
	public void onAnimationCancel(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
