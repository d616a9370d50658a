/*
 * Orders WatermarkTypeItem objects by server index from highest to lowest: for indexes 7 and 3 it
 * returns 3 - 7 = -4, so 7 comes first.
 */
package com.tencent.zebra.util;

import com.tencent.zebra.data.database.WatermarkTypeItem;

import java.util.Comparator;

final class DescendingCountComparator implements
		Comparator<WatermarkTypeItem> {
	DescendingCountComparator() {
	}

	@Override
	public int compare(WatermarkTypeItem w1,
			WatermarkTypeItem w2) {
		if (w1.getSvrIndex() != w2.getSvrIndex()) {
			return w2.getSvrIndex() - w1.getSvrIndex();
		}
		return 0;
	}
}
