/*
 * On any touch, makes the owner's edit field focusable in touch mode and returns false so the
 * touch is still handled normally.
 */
package com.tencent.zebra.util;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
	final PageCardEditor owner;

	TouchListener(PageCardEditor pageCardEditor) {
		this.owner = pageCardEditor;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.owner.edit.setFocusableInTouchMode(true);
		return false;
	}
}
