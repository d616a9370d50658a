/*
 * Canvas animation that, on each frame, asks the focus renderer for the rectangle at the current
 * progress and stores it as the renderer's shown rectangle.
 */
package com.android.camera.ui;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.tencent.gallery.anim.CanvasAnimation;

class FocusAnimation extends CanvasAnimation {
	final FocusRenderer focusRenderer;
	private float startScale = 1f;
	private float endScale = 1f;
	private float scale = 1f;

	public FocusAnimation(FocusRenderer focusRenderer) {
		this.focusRenderer = focusRenderer;
		// Eases progress in and out, so the rectangle moves slowly at both ends.
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	@Override
	protected void onCalculate(float progress) {
		focusRenderer.mShowRect = focusRenderer.getDrawRect(progress);
	}
}
