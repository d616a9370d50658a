/*
 * Tests the DatabaseHelper2 singleton against the current Robolectric application's database. Each
 * test calls open() to rebind and prepare the helper, writes through the helper's own methods,
 * then reads rows back with raw SQL and the item classes' fromCursor. The db field holds what
 * open() returned, so tearDown closes and releases the same instance. The upgrade test first
 * writes a version-3 file at the database path, so that open() migrates it.
 */
package com.tencent.zebra.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local database the catalogue, the category bar, the anniversary editor and template sync keep their rows in. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelper2Test {

    /**
     * Set only by open(). JUnit builds a new test object for each test, so in a test that never
     * opens it stays null and tearDown skips it.
     */
    private DatabaseHelper2 db;

    private DatabaseHelper2 open() {
        // a database another test left open belongs to that test's app folder
        DatabaseHelper2.getInstance().closeDatabase();
        DatabaseHelper2.getInstance().release();
        // After the release, init binds the helper to this test's application, and initTables runs
        // before any write or query the test makes.
        db = DatabaseHelper2.getInstance();
        db.init(RuntimeEnvironment.getApplication());
        db.initTables();
        return db;
    }

    @After
    public void tearDown() {
        if (db != null) {
            db.closeDatabase();
            db.release();
        }
    }

    /**
     * Moves to the first row without checking the result. On an empty result the cursor has no
     * current row, so callers check getCount first, as watermark() does. The caller closes the
     * cursor.
     */
    private Cursor rows(String sql, String... args) {
        Cursor c = db.getDatabase().rawQuery(sql, args);
        c.moveToFirst();
        return c;
    }

    /**
     * Returns null when no row has this SID. Otherwise it asserts there is exactly one row and
     * maps it through WatermarkItem.fromCursor. The finally block closes the cursor on every path,
     * the null return included.
     */
    private WatermarkItem watermark(String sid) {
        Cursor c = rows("SELECT * FROM TABLE_WATERMARK WHERE SID = ?", sid);
        try {
            if (c.getCount() == 0) {
                return null;
            }
            assertEquals(1, c.getCount());
            WatermarkItem item = new WatermarkItem();
            item.fromCursor(c);
            return item;
        } finally {
            c.close();
        }
    }

    @Test
    public void watermarkRowsAreInsertedUpdatedAndDeleted() {
        open();
        WatermarkItem item = new WatermarkItem();
        item.setSid("baseTime");
        item.setTid("time");
        item.setMainFile("baseTime.wmc");
        item.setLocalIndex(3);
        db.insertWatermark(item);

        item.setLocalIndex(5);
        item.setNewItem(true);
        // watermark() asserts there is a single row for the SID, so this save must write over the
        // row inserted above rather than add a second one.
        db.saveWatermarkItem(item);
        WatermarkItem saved = watermark("baseTime");
        assertEquals("time", saved.getTid());
        assertEquals("baseTime.wmc", saved.getMainFile());
        assertEquals(5, saved.getLocalIndex());
        assertTrue(saved.isNewItem());
        // The enable flag was never set on the item, yet it reads back as 1.
        assertEquals(1, saved.getEnableFlag());

        db.updateWatermarkIndex("baseTime", 7);
        // The return value is the number of rows changed: 1 for the existing SID and 0 for an SID
        // with no row, which writes nothing.
        assertEquals(1, db.updateWatermarkFiles("baseTime", "/sdcard/wm/baseTime", "main.wmc", "thumb.png"));
        assertEquals(0, db.updateWatermarkFiles("unknown", "/x", "x.wmc", "x.png"));
        saved = watermark("baseTime");
        assertEquals(7, saved.getLocalIndex());
        assertEquals("/sdcard/wm/baseTime", saved.getResPath());
        // The main file read back is now main.wmc, so updateWatermarkFiles replaces the value
        // stored by the insert.
        assertEquals("main.wmc", saved.getMainFile());

        db.deleteWatermarkRecord("baseTime");
        // After the delete, watermark() finds no row and returns null.
        assertEquals(null, watermark("baseTime"));
    }

    @Test
    public void categoryCountIndexAndSwitch() {
        open();
        WatermarkTypeItem food = new WatermarkTypeItem();
        food.setTid("food");
        food.setTName("美食");
        food.setLocalIndex(2);
        db.insertMarkType(food);
        // The count, index and enable calls each change one column of the same TID row, and the
        // read below sees all three.
        db.updateMarkCount("food", 4);
        db.updateMarkTypeIndex("food", 6);
        db.setMarkTypeEnabled("food", false);

        Cursor c = rows("SELECT * FROM TABLE_MARK_TYPE WHERE TID = ?", "food");
        try {
            WatermarkTypeItem read = new WatermarkTypeItem();
            read.fromCursor(c);
            assertEquals("美食", read.getTName());
            assertEquals(4, read.getCurMarkNum());
            assertEquals(6, read.getLocalIndex());
            // ENABLE is read straight from the column because the item is not checked for it. The
            // false passed to setMarkTypeEnabled is stored as 0.
            assertEquals(0, c.getInt(c.getColumnIndexOrThrow("ENABLE")));
        } finally {
            c.close();
        }
    }

    @Test
    public void templateConfigKeepsItsEncryptFlag() {
        open();
        WmConfig config = new WmConfig();
        config.setWmId("baseTime");
        config.setEncrypted(true);
        config.setVersion(3);
        config.setXmlResUrl("http://dl.vendor.example/baseTime.zip");
        db.insertRow("TABLE_WM_RES_ITEM", config.toContentValues());
        Cursor c = db.queryTable("TABLE_WM_RES_ITEM", "");
        try {
            assertTrue(c.moveToFirst());
            WmConfig read = new WmConfig();
            read.fromCursor(c);
            assertEquals("baseTime", read.getWmId());
            assertEquals(3, read.getVersion());
            // The encrypted flag set to true is stored as 1 in IS_ENCRYPT.
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("IS_ENCRYPT")));
        } finally {
            c.close();
        }
    }

    @Test
    public void upgradeFromVersion3KeepsPlacesAndDropsTheCatalogue() {
        // Builds an old database at the path named zebra.db before the helper opens it, so the
        // helper finds existing tables rather than creating them.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("zebra.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE TABLE_USED_LOCATION (NAME TEXT, TYPE TEXT, LONGITUDE REAL, LATITUDE REAL, UPDATE_TIME INTEGER, COUNTRY_NAME TEXT)");
        old.execSQL("INSERT INTO TABLE_USED_LOCATION (NAME) VALUES ('故宫')");
        old.execSQL("CREATE TABLE TABLE_WATERMARK (SID TEXT)");
        old.execSQL("INSERT INTO TABLE_WATERMARK (SID) VALUES ('old')");
        // The stored user version 3 is what the helper sees when open() runs, so its upgrade from
        // version 3 is applied to this file.
        old.setVersion(3);
        old.close();

        open();
        Cursor c = rows("SELECT * FROM TABLE_USED_LOCATION");
        try {
            assertEquals("故宫", c.getString(c.getColumnIndexOrThrow("NAME")));
            // The place row written before the upgrade survives, and the table now also has a
            // POI_ID column.
            assertTrue(c.getColumnIndex("POI_ID") >= 0);
        } finally {
            c.close();
        }
        // The old watermark row is gone after the upgrade, while the place table kept its data.
        assertEquals(null, watermark("old"));
    }
}
