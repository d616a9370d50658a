/*
 * Fades the bound underline indicator out, one step per run. Each run lowers its paint alpha by
 * the indicator's fade step, but not below zero, and redraws it. While fading is on and the result
 * is still visible, it reposts itself every 30 ms.
 */
package com.tencent.zebra.opensource.viewpagerindicator;

class FadeRunnable implements Runnable {

	final UnderlinePageIndicator indicator;

	FadeRunnable(UnderlinePageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void run() {
		if (indicator.fades) {
			int alpha = Math.max(indicator.paint.getAlpha() - indicator.fadeStep, 0);
			indicator.paint.setAlpha(alpha);
			indicator.invalidate();
			if (alpha > 0) {
				indicator.postDelayed(this, 30);
			}
		}
	}
}
