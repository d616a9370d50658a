/*
 * Runnable that clears the focused flag, resets the state to 0 unless it is 3, and asks the
 * renderer to update.
 */
package com.android.camera.ui;

class FocusDisappearTask implements Runnable {
	final FocusRenderer focusRenderer;

	FocusDisappearTask(FocusRenderer focusRenderer) {
		this.focusRenderer = focusRenderer;
	}

	@Override
	public void run() {
		if (focusRenderer.mState != 3) {
			focusRenderer.mState = 0;
		}
		focusRenderer.mFocused = false;
		focusRenderer.update();
	}
}
