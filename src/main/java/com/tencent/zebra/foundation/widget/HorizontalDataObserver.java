/*
 * Passes adapter notifications on to HorizontalListView. A change marks the data dirty under the
 * view's lock, while an invalidation resets the view; both then redraw and request a layout.
 */
package com.tencent.zebra.foundation.widget;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {
	final HorizontalListView listView;

	HorizontalDataObserver(HorizontalListView paramHorizontalListView) {
		this.listView = paramHorizontalListView;
	}

	@Override
	public void onChanged() {
		// Locks the list view object, the same monitor the gesture listener holds while updating
		// nextX.
		synchronized (this.listView) {
			this.listView.dataChanged = true;
		}
		this.listView.invalidate();
		this.listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		this.listView.reset();
		this.listView.invalidate();
		this.listView.requestLayout();
	}
}
