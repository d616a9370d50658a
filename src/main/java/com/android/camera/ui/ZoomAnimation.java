/*
 * Linear animation of one float from a start value to an end value. The zoom renderer reads it
 * through getValue as the bar's opacity.
 */
package com.android.camera.ui;

import android.view.animation.LinearInterpolator;

import com.tencent.gallery.anim.Animation;
import com.tencent.gallery.util.MathUtils;

class ZoomAnimation extends Animation {
	final ZoomRenderer zoomRenderer;
	private float value = 0.0f;
	private final float startValue;
	private final float endValue;

	public ZoomAnimation(ZoomRenderer zoomRenderer, float start, float end) {
		this.zoomRenderer = zoomRenderer;
		startValue = start;
		endValue = end;
		value = startValue;
		setInterpolator(new LinearInterpolator());
	}

	public float getValue() {
		return value;
	}

	@Override
	protected void onCalculate(float progress) {
		// Interpolates and clamps to 0..1; for example, start 1 and end 0 at progress 0.25 give
		// 0.75.
		value = MathUtils.clamp(startValue + (endValue - startValue) * progress, 0f, 1.0f);
	}
}
