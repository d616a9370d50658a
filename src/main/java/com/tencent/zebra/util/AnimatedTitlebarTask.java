/*
 * Runnable that stops the frame animation on the listener holder's icon background, if that
 * background is an AnimationDrawable, then refreshes the adapter dialog's title bar progress with
 * false.
 */
package com.tencent.zebra.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

class AnimatedTitlebarTask implements Runnable {
	final GridImageLoadListener listener;

	AnimatedTitlebarTask(GridImageLoadListener imageloadlistener) {
		listener = imageloadlistener;
	}

	public void run() {
		Drawable drawable = listener.holder.icon.getBackground();
		if (drawable != null && (drawable instanceof AnimationDrawable))
			((AnimationDrawable) drawable).stop();
		DialogUtils.checkTitlebarProgress(
				listener.adapter.dialog.getTitleBar(),
				listener.adapter.chooserHelper, false);
	}
}
