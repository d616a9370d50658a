/*
 * Runnable that turns the card's subtitle back into a visible download button with a reset label
 * and background; a click on it retries through a listener that wraps this task.
 */
package com.tencent.zebra.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.gezebra.R;
import com.tencent.zebra.opensource.loadimage.ImageLoadListener;

class DownloadButtonTask implements Runnable {
	final ImageLoadCallback holder;
	final ImageLoadListener imageTask;

	DownloadButtonTask(ImageLoadCallback imageloadcallback,
			ImageLoadListener imageloadtask) {
		holder = imageloadcallback;
		imageTask = imageloadtask;
	}

	@Override
	public void run() {
		holder.card.subtitle.setText(R.string.download);
		// The old background's animation is stopped before the background is replaced, because
		// after that it can no longer be reached through the view.
		Drawable drawable = holder.card.subtitle.getBackground();
		if (drawable != null && (drawable instanceof AnimationDrawable))
			((AnimationDrawable) drawable).stop();
		holder.card.subtitle.setBackgroundResource(R.drawable.btn_icon_download);
		holder.card.subtitle.setOnClickListener(new RetryDownloadClickListener(this));
		holder.card.subtitle.setVisibility(View.VISIBLE);
	}
}
