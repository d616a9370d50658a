/*
 * Marker type: AnniversaryListAdapter renders any instance as a disabled header row.
 */
package com.tencent.zebra.util;

import com.tencent.zebra.data.database.MemorialDayHistoryItem;

class AnniversaryHeaderItem extends MemorialDayHistoryItem {
}
