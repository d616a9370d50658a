/*
 * Rewrites the saved recent-locations table from the owner's recentLocations list in one database
 * transaction. The table is emptied and each entry inserted; an exception skips
 * setTransactionSuccessful, so endTransaction rolls the work back and the previous rows stay.
 */
package com.tencent.zebra.logic.mgr;

import com.tencent.zebra.data.database.DatabaseHelper2;
import com.tencent.zebra.data.database.LocNameAndType;

class LocationSaveTask implements Runnable {

    final LocationInfoManager owner;

    LocationSaveTask(LocationInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DatabaseHelper2.getInstance().getDatabase().beginTransaction();
        try {
            DatabaseHelper2.getInstance().execSql("DELETE FROM TABLE_USED_LOCATION");
            for (LocNameAndType info : this.owner.recentLocations) {
                DatabaseHelper2.getInstance().insert("TABLE_USED_LOCATION", info.toContentValues());
            }
            DatabaseHelper2.getInstance().getDatabase().setTransactionSuccessful();
        } catch (Exception exception) {
        } finally {
            DatabaseHelper2.getInstance().getDatabase().endTransaction();
        }
    }
}
