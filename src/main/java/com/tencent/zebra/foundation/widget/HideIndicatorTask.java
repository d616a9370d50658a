package com.tencent.zebra.foundation.widget;

import android.view.View;

class HideIndicatorTask implements Runnable {
	final RotatableTextPageIndicator indicator;

	HideIndicatorTask(RotatableTextPageIndicator paramRotatableTextPageIndicator) {
		this.indicator = paramRotatableTextPageIndicator;
	}

	@Override
	public void run() {
		// Hides the indicator only if it was not shown again after this task was posted.
		if (!this.indicator.showing)
			this.indicator.setVisibility(View.INVISIBLE);
	}
}
