/*
 * Pauses the fragment's image loader while the grid flings and resumes it for every other scroll
 * state.
 */
package com.tencent.zebra.ui.avatar;

import android.widget.AbsListView;

class AvatarScrollListener implements AbsListView.OnScrollListener {
	AvatarScrollListener(AvatarManagerFragment owner) {
		this.owner = owner;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			owner.imageLoader.setPauseWork(true);
		} else {
			owner.imageLoader.setPauseWork(false);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	final AvatarManagerFragment owner;
}
