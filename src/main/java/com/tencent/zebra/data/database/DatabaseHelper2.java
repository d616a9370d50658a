/*
 * A process-wide singleton wraps one SQLiteDatabase, opened through a DatabaseHelper that receives
 * this object, the name and the version. Most readers and writers use that field directly, so they
 * need init to have run and must not run after closeDatabase. initTables and saveCityWeather
 * instead return quietly when there is no database. Rows are matched by TID in TABLE_MARK_TYPE, by
 * SID in TABLE_WATERMARK, and by POSITION_ID plus MODE in TABLE_AD_ITEM, always through bound '?'
 * arguments. Several methods only forward to another method under a second name.
 */
package com.tencent.zebra.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

/**
 * The app's local database (watermark catalogue, ads, op data, places, weather, memorial days,
 * online resources, font downloads). init opens it, initTables creates every table the row
 * classes read; the helpers below write through ContentValues and bound arguments.
 */
public class DatabaseHelper2 {
    private static final String DB_NAME = "zebra.db";
    private static final int DB_VERSION = 6;

    /**
     * Each statement uses IF NOT EXISTS, so initTables can run on every start without touching
     * existing tables or rows. Adding a column to a statement here does not alter a table that
     * already exists.
     */
    private static final String[] TABLES = {
        "CREATE TABLE IF NOT EXISTS TABLE_WATERMARK (SID TEXT, NAME TEXT, THUMBURL TEXT, THUMBPATH TEXT, URL TEXT, APPV INTEGER, MASK INTEGER, TID TEXT, RESPATH TEXT, CREATETIME TEXT, NEW_ITEM INTEGER, JSNURL TEXT, LOCAL_INDEX INTEGER, PRIORITY INTEGER, MAIN_FILE TEXT, OLD_VER INTEGER, CUR_VER INTEGER, WM_MODE INTEGER, ENABLE INTEGER DEFAULT 1)",
        "CREATE TABLE IF NOT EXISTS TABLE_MARK_TYPE (TID TEXT, TNAME TEXT, ICON_URL TEXT, ICON_SELECTED_URL TEXT, LOCAL_INDEX INTEGER, SVR_INDEX INTEGER, CUR_MARK_NUM INTEGER, ENABLE INTEGER DEFAULT 1)",
        "CREATE TABLE IF NOT EXISTS TABLE_AD_ITEM (APP_ID INTEGER, POSITION_ID INTEGER, MODE INTEGER, IS_UPDATED INTEGER, ON_OFF INTEGER, COVER_URL TEXT, TITLE TEXT, CONTENT TEXT, WMID TEXT, WM_URL TEXT, PACKAGE_URL TEXT, PACKAGE_VERSION INTEGER)",
        "CREATE TABLE IF NOT EXISTS TABLE_OPDATA (WM_ID TEXT, SCENE_ID TEXT, MASK INTEGER, BG_TIME INTEGER, END_TIME INTEGER)",
        "CREATE TABLE IF NOT EXISTS TABLE_WM_RES_ITEM (WM_ID TEXT, IS_ENCRYPT INTEGER, VERSION INTEGER, XML_RES_URL TEXT)",
        "CREATE TABLE IF NOT EXISTS TABLE_MEMORIALDAY_HIS (NAME TEXT, DATE TEXT, UPDATE_TIME INTEGER)",
        "CREATE TABLE IF NOT EXISTS TABLE_USED_LOCATION (NAME TEXT, TYPE TEXT, LONGITUDE REAL, LATITUDE REAL, UPDATE_TIME INTEGER, COUNTRY_NAME TEXT, POI_ID TEXT)",
        "CREATE TABLE IF NOT EXISTS TABLE_WEATHER_INFO (CITY_NAME TEXT, POST_CODE TEXT, SUN_RISE_TIME TEXT, SUN_SET_TIME TEXT, AIR_HUMIDITY TEXT, AIR_POLLUTION TEXT, HIGH_TEMPERATURE TEXT, LOW_TEMPERATURE TEXT, REAL_TIME_TEMPERATURE TEXT, WEATHER_PHENOMENA TEXT, PM2_5 TEXT, TIME_STAMP INTEGER, CATEGORY TEXT)",
        "CREATE TABLE IF NOT EXISTS online_res (sid TEXT, keyname TEXT, content TEXT, file TEXT)",
        "CREATE TABLE IF NOT EXISTS fontDownload_info (file_size INTEGER, complete_size INTEGER, url TEXT, status INTEGER)"
    };

    /**
     * Guarded by the class lock: the static synchronized getInstance and the block in release both
     * lock DatabaseHelper2.class.
     */
    private static DatabaseHelper2 instance;

    private DatabaseHelper helper;
    private SQLiteDatabase database;

    private DatabaseHelper2() {
    }

    public static synchronized DatabaseHelper2 getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper2();
        }
        return instance;
    }

    /**
     * Opens the database once; later calls keep the open one.
     */
    public synchronized void init(Context context) {
        // An open database is kept, so a repeated init with another Context changes nothing. After
        // closeDatabase the field is null, and a new helper opens the database again.
        if (database != null && database.isOpen()) {
            return;
        }
        helper = new DatabaseHelper(this, context, DB_NAME, null, DB_VERSION);
        database = helper.getWritableDatabase();
    }

    public void initTables() {
        // Does nothing before init. This method takes no lock, so it reads database as init left
        // it.
        if (database == null) {
            return;
        }
        for (String sql : TABLES) {
            database.execSQL(sql);
        }
    }

    /** Null until init has run, and again after closeDatabase. */
    public SQLiteDatabase getDatabase() {
        return database;
    }

    public SQLiteDatabase getWritableDatabase() {
        // Returns the same field as getDatabase; no separate writable handle is opened.
        return database;
    }

    public synchronized void closeDatabase() {
        if (helper != null) {
            helper.close();
        }
        // Both fields are cleared even when there was no helper, so the next init always builds a
        // fresh one.
        helper = null;
        database = null;
    }

    /**
     * Drops the shared instance; the next getInstance starts a new one that needs init again.
     */
    public void release() {
        // This uses the same lock as getInstance. The instance check stops an older object from
        // dropping a newer shared instance. The database itself is not closed here.
        synchronized (DatabaseHelper2.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    boolean tableExists(SQLiteDatabase db, String table) {
        Cursor cursor = null;
        try {
            // Counts sqlite_master rows of type 'table' with this name, giving 1 for
            // TABLE_WATERMARK after initTables. The name is bound as an argument, and the cursor
            // is closed in finally even if the query throws.
            cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] { table });
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** All rows of the table matching where (an empty where matches every row). */
    public Cursor query(String table, String where) {
        // where is raw SQL with no bound arguments. An empty or null string becomes null, which
        // means no filter, and null columns selects all of them. The caller closes the returned
        // cursor.
        return database.query(table, null, TextUtils.isEmpty(where) ? null : where, null, null, null, null);
    }

    public Cursor queryTable(String table, String where) {
        return query(table, where);
    }

    public long insert(String table, ContentValues values) {
        // Returns the new row id, or -1 when the insert fails, as SQLiteDatabase.insert does.
        return database.insert(table, null, values);
    }

    public long insertRow(String table, ContentValues values) {
        return insert(table, values);
    }

    /** Deletes the rows matching where (an empty where deletes every row). */
    public int delete(String table, String where) {
        // Returns the number of rows removed.
        return database.delete(table, TextUtils.isEmpty(where) ? null : where, null);
    }

    public void execSql(String sql) {
        database.execSQL(sql);
    }

    public void execSql(String sql, Object[] args) {
        // args are bound to the '?' marks in the order given.
        database.execSQL(sql, args);
    }

    public long insertMarkType(WatermarkTypeItem item) {
        return insert("TABLE_MARK_TYPE", item.toContentValues());
    }

    public int updateMarkType(WatermarkTypeItem item) {
        // Rewrites every column from toContentValues in all rows with the item's TID, and returns
        // the count changed (0 when the TID has no row).
        return database.update("TABLE_MARK_TYPE", item.toContentValues(), "TID = ?", new String[] { item.getTid() });
    }

    public int updateMarkTypeIndex(String tid, int localIndex) {
        ContentValues values = new ContentValues();
        values.put("LOCAL_INDEX", localIndex);
        return database.update("TABLE_MARK_TYPE", values, "TID = ?", new String[] { tid });
    }

    public int updateMarkCount(String tid, int count) {
        ContentValues values = new ContentValues();
        values.put("CUR_MARK_NUM", count);
        return database.update("TABLE_MARK_TYPE", values, "TID = ?", new String[] { tid });
    }

    public int setMarkTypeEnabled(String tid, boolean enabled) {
        ContentValues values = new ContentValues();
        // Stores 1 or 0, the same form as the column's DEFAULT 1.
        values.put("ENABLE", enabled ? 1 : 0);
        return database.update("TABLE_MARK_TYPE", values, "TID = ?", new String[] { tid });
    }

    public int setTidEnabled(String tid, boolean enabled) {
        return setMarkTypeEnabled(tid, enabled);
    }

    public long insertWatermark(WatermarkItem item) {
        return insert("TABLE_WATERMARK", item.toContentValues());
    }

    /** Writes every column of the item's row. */
    public int updateWatermark(WatermarkItem item) {
        return database.update("TABLE_WATERMARK", item.toContentValues(), "SID = ?", new String[] { item.getSid() });
    }

    public int updateWatermarkState(WatermarkItem item) {
        ContentValues values = new ContentValues();
        // Writes only ENABLE and NEW_ITEM, leaving the rest of the row as stored.
        values.put("ENABLE", item.getEnableFlag());
        values.put("NEW_ITEM", item.isNewItem() ? 1 : 0);
        return database.update("TABLE_WATERMARK", values, "SID = ?", new String[] { item.getSid() });
    }

    /** Updates the item's row, or inserts it when there is none. */
    public void saveWatermarkItem(WatermarkItem item) {
        // Update comes first, so a known sid is rewritten without adding a second row. A new sid
        // matches 0 rows and is then inserted.
        if (updateWatermark(item) <= 0) {
            insertWatermark(item);
        }
    }

    public int updateWatermarkIndex(String sid, int localIndex) {
        ContentValues values = new ContentValues();
        values.put("LOCAL_INDEX", localIndex);
        return database.update("TABLE_WATERMARK", values, "SID = ?", new String[] { sid });
    }

    public int deleteWatermarkRecord(String sid) {
        // Deletes every row with this SID and returns how many there were.
        return database.delete("TABLE_WATERMARK", "SID = ?", new String[] { sid });
    }

    public int deleteWatermarkById(String sid) {
        return deleteWatermarkRecord(sid);
    }

    public int deleteWatermarkItem(WatermarkItem item) {
        return deleteWatermarkRecord(item.getSid());
    }

    public int removeWatermark(WatermarkItem item) {
        return deleteWatermarkItem(item);
    }

    /**
     * Points the watermark's row at its local folder, main file and thumbnail; returns the number
     * of rows changed (0 when the sid has no row).
     */
    public int updateWatermarkFiles(String sid, String resPath, String mainFile, String thumbPath) {
        ContentValues values = new ContentValues();
        values.put("RESPATH", resPath);
        values.put("MAIN_FILE", mainFile);
        values.put("THUMBPATH", thumbPath);
        return database.update("TABLE_WATERMARK", values, "SID = ?", new String[] { sid });
    }

    public long addWmcResource(String sid, String resPath, String mainFile, String thumbPath) {
        // Returns the changed-row count from updateWatermarkFiles, widened to long; no row is ever
        // added.
        return updateWatermarkFiles(sid, resPath, mainFile, thumbPath);
    }

    /** Switches off the ads at this position and mode. */
    public int updateAdCount(int positionId, int mode) {
        ContentValues values = new ContentValues();
        // Sets ON_OFF to 0 in every row matching both values; the ints are bound as text.
        values.put("ON_OFF", 0);
        return database.update("TABLE_AD_ITEM", values, "POSITION_ID = ? AND MODE = ?",
                new String[] { String.valueOf(positionId), String.valueOf(mode) });
    }

    /** Keeps a single weather row: the record replaces what was stored. */
    public void saveCityWeather(CityWeatherRecord record) {
        // Returns quietly with no record or before init, instead of throwing.
        if (record == null || database == null) {
            return;
        }
        // The delete and the insert share one transaction. An exception before
        // setTransactionSuccessful makes endTransaction roll both back, so the old row stays.
        database.beginTransaction();
        try {
            database.delete("TABLE_WEATHER_INFO", null, null);
            database.insert("TABLE_WEATHER_INFO", null, record.toContentValues());
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
