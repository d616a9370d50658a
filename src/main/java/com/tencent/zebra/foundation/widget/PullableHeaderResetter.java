/*
 * Undoes the layout listener's negative header margin by setting it to zero, so the header shows
 * in place, and marks the state as static header.
 */
package com.tencent.zebra.foundation.widget;

class PullableHeaderResetter implements PullCallback {
	final PullableListView listView;

	PullableHeaderResetter(PullableListView paramPullableListView) {
		this.listView = paramPullableListView;
	}

	@Override
	public void onHeaderReset() {
		this.listView.setHeaderMargin(0);
		this.listView.pullState = HeaderState.STATE_STATIC_HEADER;
	}
}
