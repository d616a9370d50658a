package com.tencent.camera;

import android.os.Handler;
import android.os.Looper;

/**
 * Slides the content view of an AnimatedPanel up or down in steps every 10 ms (SlideRunnable),
 * between shown (translation 0) and hidden (moved down by the hidden view's height).
 */
public class SlideController {
	private static final int STEP = 20;

	final AnimatedPanel animatedPanel;
	volatile boolean isSliding;
	/**
	 * Bound to the main looper, so the steps run on the UI thread whichever thread calls slide.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final SlideRunnable slideRunnable = new SlideRunnable(this);

	public SlideController(AnimatedPanel panel) {
		this.animatedPanel = panel;
	}

	/** Slides the content to show (true) or hide (false) the panel's hidden part. */
	public void slide(boolean show) {
		// Without a hidden view the distance is 0, so showing and hiding both aim at translation
		// 0.
		int distance = animatedPanel.getHiddenView() == null ? 0 : animatedPanel.getHiddenView().getHeight();
		slideRunnable.currentY = (int) animatedPanel.getContentView().getTranslationY();
		slideRunnable.targetY = show ? 0 : distance;
		slideRunnable.direction = slideRunnable.targetY >= slideRunnable.currentY ? 1 : -1;
		// 20 px per step, signed by the direction.
		slideRunnable.step = STEP * slideRunnable.direction;
		isSliding = true;
		// Removed before posting, so a new slide replaces a running one instead of doubling it.
		handler.removeCallbacks(slideRunnable);
		handler.post(slideRunnable);
	}

	public void stop() {
		isSliding = false;
		handler.removeCallbacks(slideRunnable);
		animatedPanel.resetLayout();
	}

	void scheduleSlide(long delayMs) {
		handler.postDelayed(slideRunnable, delayMs);
	}
}
