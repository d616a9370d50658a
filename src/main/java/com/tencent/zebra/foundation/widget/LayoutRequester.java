/*
 * Wraps requestLayout on the horizontal list in a Runnable so it can be posted or scheduled.
 */
package com.tencent.zebra.foundation.widget;

class LayoutRequester implements Runnable {
	final HorizontalListView listView;

	LayoutRequester(HorizontalListView paramHorizontalListView) {
		this.listView = paramHorizontalListView;
	}

	@Override
	public void run() {
		this.listView.requestLayout();
	}
}
