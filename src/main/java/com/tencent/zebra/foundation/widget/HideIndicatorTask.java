package com.tencent.zebra.foundation.widget;

class HideIndicatorTask implements Runnable {
	final RotatableTextPageIndicator indicator;

	HideIndicatorTask(RotatableTextPageIndicator paramRotatableTextPageIndicator) {
		this.indicator = paramRotatableTextPageIndicator;
	}

	@Override
	public void run() {
		// Hides the indicator only if it was not shown again after this task was posted; 4 is
		// View.INVISIBLE.
		if (!this.indicator.showing)
			this.indicator.setVisibility(4);
	}
}
