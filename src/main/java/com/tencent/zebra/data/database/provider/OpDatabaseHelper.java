package com.tencent.zebra.data.database.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Version 1 database. onCreate creates the op and op_detail tables. onUpgrade does nothing, so
 * schema changes need a new path.
 */
class OpDatabaseHelper extends SQLiteOpenHelper {
	OpDatabaseHelper(Context context) {
		super(context, "zebra_op_data.db", null, 1);
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS op (_id INTEGER PRIMARY KEY, version INTEGER, key TEXT, value TEXT, command TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS op_detail (_id INTEGER PRIMARY KEY, op_id TEXT, key TEXT, value TEXT);");
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
