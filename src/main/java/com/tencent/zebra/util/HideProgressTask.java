/*
 * Runnable that hides the card's subtitle view and, when its background is an AnimationDrawable,
 * stops that animation.
 */
package com.tencent.zebra.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

class HideProgressTask implements Runnable {
	final ImageLoadCallback holder;

	HideProgressTask(ImageLoadCallback imageloadcallback) {
		holder = imageloadcallback;
	}

	public void run() {
		holder.card.subtitle.setVisibility(View.GONE);
		Drawable drawable = holder.card.subtitle.getBackground();
		if (drawable != null && (drawable instanceof AnimationDrawable))
			((AnimationDrawable) drawable).stop();
	}
}
