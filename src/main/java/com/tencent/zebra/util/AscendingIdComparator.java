/*
 * Orders WatermarkTypeItem objects by local index from lowest to highest by returning the index
 * difference, so equal indexes compare as equal.
 */
package com.tencent.zebra.util;

import com.tencent.zebra.data.database.WatermarkTypeItem;

import java.util.Comparator;

final class AscendingIdComparator implements
		Comparator<WatermarkTypeItem> {
	AscendingIdComparator() {
	}

	@Override
	public int compare(WatermarkTypeItem w1,
			WatermarkTypeItem w2) {
		if (w1.getLocalIndex() != w2.getLocalIndex()) {
			return w1.getLocalIndex() - w2.getLocalIndex();
		}
		return 0;
	}
}
