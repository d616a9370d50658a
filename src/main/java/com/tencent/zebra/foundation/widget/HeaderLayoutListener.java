/*
 * One-shot layout listener. Once the list's header has a height, it records that height, hides the
 * header behind a negative margin of the same size, marks the state as no header and requests a
 * layout.
 */
package com.tencent.zebra.foundation.widget;

import android.os.Build;
import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PullableListView listView;

	HeaderLayoutListener(PullableListView paramPullableListView) {
		this.listView = paramPullableListView;
	}

	@Override
	public void onGlobalLayout() {
		// A zero height leaves the state unchanged, but the listener is still removed below.
		int i = this.listView.headerView.getHeight();
		if (i > 0) {
			this.listView.headerHeight = i;
			if (this.listView.headerHeight > 0) {
				this.listView.setHeaderMargin(-this.listView.headerHeight);
				this.listView.pullState = HeaderState.STATE_NO_HEADER;
				this.listView.requestLayout();
			}
		}
		// removeOnGlobalLayoutListener exists only from API 16, so older versions use the earlier
		// name.
		if (Build.VERSION.SDK_INT < 16)
			this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		else
			this.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
