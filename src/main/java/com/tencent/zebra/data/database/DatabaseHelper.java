/*
 * Manages schema upgrades through SQLiteOpenHelper, asking the owning DatabaseHelper2 whether a
 * table exists before dropping or altering it. The constructor passes name, factory and version
 * straight to the base class.
 */
package com.tencent.zebra.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {

    final DatabaseHelper2 owner;

    public DatabaseHelper(DatabaseHelper2 owner, Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
        this.owner = owner;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Any upward version change drops this table when it is present. An exception in this
            // step is ignored so the later steps still run.
            if (newVersion > oldVersion && this.owner.tableExists(db, "TABLE_AD_ITEM")) {
                db.execSQL("DROP TABLE IF EXISTS TABLE_AD_ITEM");
            }
        } catch (Exception e) {
        }
        // Schemas at version 3 or below gain POI_ID, the column LocNameAndType reads and writes.
        // For example, upgrading from 3 to 6 enters all three blocks.
        if (oldVersion <= 3) {
            try {
                if (this.owner.tableExists(db, "TABLE_USED_LOCATION")) {
                    db.execSQL("ALTER TABLE TABLE_USED_LOCATION ADD COLUMN POI_ID TEXT ");
                }
                db.execSQL("DROP TABLE IF EXISTS TABLE_SCENE_ITEM");
                db.execSQL("DROP TABLE IF EXISTS TABLE_RECOMM_ITEM");
                db.execSQL("DROP TABLE IF EXISTS TABLE_SHARE_TOPIC");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Only a target of exactly 6 drops these two tables, so an upgrade from 5 to 7 skips them.
        // This step is outside any try, so a failure here escapes onUpgrade.
        if (newVersion == 6) {
            db.execSQL("DROP TABLE IF EXISTS TABLE_MARK_TYPE");
            db.execSQL("DROP TABLE IF EXISTS TABLE_WATERMARK");
        }
    }
}
