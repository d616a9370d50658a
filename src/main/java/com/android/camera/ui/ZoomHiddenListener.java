/*
 * Listener for the zoom bar's fade-out. When the fade ends, the renderer is marked invisible, so
 * down events on the bar stop being taken. Start and cancel do nothing.
 */
package com.android.camera.ui;

import com.tencent.gallery.anim.Animation;
import com.tencent.gallery.anim.AnimationListener;

class ZoomHiddenListener implements AnimationListener {
	final ZoomRenderer zoomRenderer;

	ZoomHiddenListener(ZoomRenderer zoomRenderer) {
		this.zoomRenderer = zoomRenderer;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationCancel(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		zoomRenderer.setVisible(false);
	}
}
