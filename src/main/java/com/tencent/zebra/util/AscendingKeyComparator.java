/*
 * Sorts WatermarkItem objects in ascending local index order: a negative result puts w1 first, and
 * equal indexes return zero.
 */
package com.tencent.zebra.util;

import com.tencent.zebra.data.database.WatermarkItem;

import java.util.Comparator;

final class AscendingKeyComparator implements Comparator<WatermarkItem> {
	AscendingKeyComparator() {
	}

	@Override
	public int compare(WatermarkItem w1, WatermarkItem w2) {
		if (w1.getLocalIndex() != w2.getLocalIndex()) {
			return w1.getLocalIndex() - w2.getLocalIndex();
		}
		return 0;
	}
}
