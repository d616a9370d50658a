/*
 * Delayed runnable that hands the stored clicked view to the watermark view's item select
 * listener.
 */
package com.android.camera.ui;

import android.view.View;

class ItemClickTask implements Runnable {
	final ItemClickListener listener;
	final View view;

	ItemClickTask(ItemClickListener listener, View view) {
		this.listener = listener;
		this.view = view;
	}

	@Override
	public void run() {
		listener.waterMarkView.mItemSelectListener.OnClick(view);
	}
}
