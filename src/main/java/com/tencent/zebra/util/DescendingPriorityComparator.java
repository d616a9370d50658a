/*
 * Sorts WatermarkItem objects by priority, highest first, by subtracting w1's priority from w2's;
 * equal priorities return zero.
 */
package com.tencent.zebra.util;

import com.tencent.zebra.data.database.WatermarkItem;

import java.util.Comparator;

final class DescendingPriorityComparator implements Comparator<WatermarkItem> {
	DescendingPriorityComparator() {
	}

	@Override
	public int compare(WatermarkItem w1, WatermarkItem w2) {
		if (w1.getPriority() != w2.getPriority()) {
			return w2.getPriority() - w1.getPriority();
		}
		return 0;
	}
}
