/*
 * Replaces the stored history row for one memorial day by deleting rows whose NAME matches and
 * inserting the item's values, inside one write transaction.
 */
package com.tencent.zebra.logic.mgr;

import android.database.DatabaseUtils;

import com.tencent.zebra.data.database.MemorialDayHistoryItem;

class MemorialDayUpdateTask implements Runnable {

	final WatermarkManager		owner;
	final MemorialDayHistoryItem	memorialDay;

	MemorialDayUpdateTask(WatermarkManager owner,
			MemorialDayHistoryItem dayhistory) {
		this.owner = owner;
		this.memorialDay = dayhistory;
	}

	@Override
	public void run() {
		owner.database.getWritableDatabase().beginTransaction();
		try {
			String where = "NAME="
					+ DatabaseUtils.sqlEscapeString(String.valueOf(memorialDay.name));
			owner.database.delete("TABLE_MEMORIALDAY_HIS", where);
			owner.database.insert("TABLE_MEMORIALDAY_HIS",
					memorialDay.toContentValues());
			owner.database.getWritableDatabase().setTransactionSuccessful();

		} catch (Exception e) {
			// Returning skips setTransactionSuccessful, so endTransaction rolls back the delete
			// along with the insert.
			return;
		} finally {
			owner.database.getWritableDatabase().endTransaction();
		}
	}
}
