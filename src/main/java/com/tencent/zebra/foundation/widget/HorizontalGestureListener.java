/*
 * Forwards gestures to a HorizontalListView. Down and fling go to the view's own handlers, and a
 * scroll adds to nextX and requests a layout. A tap or long press finds the child under the finger
 * by screen position and reports its adapter position to whichever listeners are set.
 */
package com.tencent.zebra.foundation.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;

	HorizontalGestureListener(HorizontalListView paramHorizontalListView) {
		this.listView = paramHorizontalListView;
	}

	@Override
	public boolean onDown(MotionEvent paramMotionEvent) {
		return this.listView.onDown(paramMotionEvent);
	}

	@Override
	public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		return this.listView.onFling(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
	}

	@Override
	public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		synchronized (this.listView) {
			// distanceX is truncated on each event, so a scroll of 3.7 adds 3 and the fraction is
			// lost.
			this.listView.nextX += (int) paramFloat1;
		}
		this.listView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
		// Child i maps to adapter position leftViewIndex + 1 + i; for example, a leftViewIndex of
		// -1 makes the first child position 0.
		for (int i = 0; i < this.listView.getChildCount(); i++) {
			View localView = this.listView.getChildAt(i);
			if (!isInside(paramMotionEvent, localView))
				continue;
			if (this.listView.onItemClickListener != null)
				this.listView.onItemClickListener.onItemClick(this.listView, localView, i + (1 + this.listView.leftViewIndex), this.listView.adapter.getItemId(i + (1 + this.listView.leftViewIndex)));
			if (this.listView.onItemSelectedListener != null)
				this.listView.onItemSelectedListener.onItemSelected(this.listView, localView, i + (1 + this.listView.leftViewIndex), this.listView.adapter.getItemId(i + (1 + this.listView.leftViewIndex)));
			// Only the first child that contains the point is reported. The tap counts as handled
			// even when no child was hit.
			return true;
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent paramMotionEvent) {
		int i = this.listView.getChildCount();
		for (int j = 0; j < i; j++) {
			View localView = this.listView.getChildAt(j);
			if (!isInside(paramMotionEvent, localView))
				continue;
			if (this.listView.onItemLongClickListener != null)
				this.listView.onItemLongClickListener.onItemLongClick(this.listView, localView, j + (1 + this.listView.leftViewIndex), this.listView.adapter.getItemId(j + (1 + this.listView.leftViewIndex)));
			return;
		}
	}

	/**
	 * Compares raw screen coordinates with the child's on-screen rectangle, so parent offsets
	 * don't matter; Rect.contains excludes the right and bottom edges.
	 */
	private boolean isInside(MotionEvent paramMotionEvent, View paramView) {
		Rect localRect = new Rect();
		int[] arrayOfInt = new int[2];
		paramView.getLocationOnScreen(arrayOfInt);
		int i = arrayOfInt[0];
		int j = arrayOfInt[0] + paramView.getWidth();
		int k = arrayOfInt[1];
		int l = arrayOfInt[1] + paramView.getHeight();
		localRect.set(i, k, j, l);
		return localRect.contains((int) paramMotionEvent.getRawX(), (int) paramMotionEvent.getRawY());
	}
}
