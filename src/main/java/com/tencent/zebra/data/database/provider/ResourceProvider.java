/*
 * Content provider over two SQLite tables, op and op_detail, opened through OpDatabaseHelper.
 * onCreate registers four URI patterns; each operation matches the URI to a code, picks the table
 * and, for item URIs, adds a condition on the last path segment. Writes run inside
 * OpDataUtils.lock, the monitor replaceAllOpData also holds, and successful changes notify
 * observers of a URI. Unknown URIs raise IllegalArgumentException and failed inserts raise
 * SQLException.
 */
package com.tencent.zebra.data.database.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.zebra.util.Util;

public class ResourceProvider extends ContentProvider {
	private static final String TAG = ResourceProvider.class.getSimpleName();
	public static String authoritySuffix = ".provider.ResourceProvider";
    /**
     * Static, so every onCreate rebuilds it and all instances in the process share it.
     */
    private static UriMatcher uriMatcher;
	private OpDatabaseHelper dbHelper;

	/**
	 * The authority is rebuilt from the package name, so authoritySuffix must be set before
	 * OpTableColumns and OpDetailTableColumns are first loaded. Those classes copy it into their
	 * URIs once. A second onCreate in the same process builds the same authority again.
	 */
	public boolean onCreate() {
		dbHelper = new OpDatabaseHelper(getContext());
        authoritySuffix = getContext().getPackageName() + ".provider.ResourceProvider";
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Codes: 33 is the op table, 34 one op row, 1 the op_detail table, 2 the op_detail rows
        // for one op_id. The switches in every method rely on these numbers.
        uriMatcher.addURI(authoritySuffix, "op", 33);
        uriMatcher.addURI(authoritySuffix, "op/*", 34);
        uriMatcher.addURI(authoritySuffix, "op_detail", 1);
        uriMatcher.addURI(authoritySuffix, "op_detail/*", 2);
		return true;
	}

	/**
	 * super.shutdown runs only when Util.hasHoneycomb() is true; the database helper is closed
	 * either way.
	 */
	public void shutdown() {
		if (Util.hasHoneycomb()) {
			super.shutdown();
		}

		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	/**
	 * Gives dir types for the table codes 33 and 1 and item types for 34 and 2; anything else
	 * throws.
	 */
	public String getType(Uri uri) {
		int match = uriMatcher.match(uri);

		switch (match) {
		case 33:
			return "vnd.android.cursor.dir/vnd.tencent.ttpic.op";

		case 34:
			return "vnd.android.cursor.item/vnd.tencent.ttpic.op";

		case 1:
			return "vnd.android.cursor.dir/vnd.tencent.ttpic.op_detail";

		case 2:
			return "vnd.android.cursor.item/vnd.tencent.ttpic.op_detail";
		}
		throw new IllegalArgumentException((new StringBuilder("Unknow URI: "))
				.append(uri).toString());
	}

	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		int match = uriMatcher.match(uri);

		switch (match) {
		case 33:
			queryBuilder.setTables("op");
			break;

		case 34:
			queryBuilder.setTables("op");
			// For op/5 this adds _id = '5'; appendWhereEscapeString quotes the segment, and
			// SQLiteQueryBuilder joins it to the caller's selection with AND.
			queryBuilder.appendWhere("_id = ");
			queryBuilder.appendWhereEscapeString(uri.getPathSegments().get(1));
			break;

		case 1:
			queryBuilder.setTables("op_detail");
			break;

		case 2:
			queryBuilder.setTables("op_detail");
			// The segment here matches op_id, not _id, so op_detail/7 can return several detail
			// rows.
			queryBuilder.appendWhere("op_id = ");
			queryBuilder.appendWhereEscapeString(uri.getPathSegments().get(1));
			break;

		default:
			throw new IllegalArgumentException((new StringBuilder(
					"Unknown URI: ")).append(uri).toString());
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = queryBuilder.query(db,
				projection, selection, selectionArgs, null, null, null);

		// Ties the cursor to this URI, so later notifyChange calls on it reach the cursor's
		// observers.
		if (OpDataUtils.isCursorValid(cursor)) {
			cursor.setNotificationUri(getContext().getContentResolver(),
					uri);
		}
		return cursor;
	}

	/**
	 * Copies the values so the caller's object is left as it was. Only the table codes 33 and 1
	 * insert; item URIs fall to default and throw. On success the returned item URI takes its id
	 * from the "_id" entry in the values. When insert returns -1 the switch breaks and
	 * SQLException is thrown after the lock is released.
	 */
	public Uri insert(Uri uri, ContentValues initialValues) {
		ContentValues values;
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		synchronized (OpDataUtils.lock) {
			switch (uriMatcher.match(uri)) {
			case 33:
				if (insertOpRow(values) > 0L) {
					Uri newUri = Uri.parse(new StringBuilder(
							String.valueOf(OpTableColumns.CONTENT_URI))
							.append("/")
							.append(values.getAsInteger("_id")).toString());
					getContext().getContentResolver().notifyChange(newUri,
							null);
					return newUri;
				}
				break;

			case 1:
				if (insertOpDetailRow(values) > 0L) {
					Uri newUri = Uri.parse(new StringBuilder(
							String.valueOf(OpDetailTableColumns.CONTENT_URI))
							.append("/")
							.append(values.getAsInteger("_id")).toString());
					getContext().getContentResolver().notifyChange(newUri,
							null);
					return newUri;
				}
				break;

			default:
				throw new IllegalArgumentException((new StringBuilder(
						"Unknown URI: ")).append(uri).toString());
			}
		}
		throw new SQLException((new StringBuilder(
				"Failed to insert row into "))
				.append(uri).toString());
	}

	/**
	 * Counts the rows whose insert returned a row id above 0 and sends one notification on the
	 * table URI if any succeeded. Zero successes, an empty array included, throw SQLException
	 * after the lock is released; a null array throws NullPointerException at its length.
	 */
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int match = uriMatcher.match(uri);
		int rowIdsSize = 0;
		synchronized (OpDataUtils.lock) {

			switch (match) {
			case 33:
				ContentValues opValues[] = values;
				int opCount = opValues.length;
				for (int index = 0; index < opCount; index++) {
					ContentValues value = opValues[index];
					if (insertOpRow(value) > 0L) {
						rowIdsSize++;
					}
				}

				if (rowIdsSize > 0) {
					Uri newUri = OpTableColumns.CONTENT_URI;
					getContext().getContentResolver().notifyChange(newUri,
							null);
				}
				break;

			case 1:
				ContentValues detailValues[] = values;
				int detailCount = detailValues.length;

				for (int index = 0; index < detailCount; index++) {
					ContentValues value = detailValues[index];
					if (insertOpDetailRow(value) > 0L) {
						rowIdsSize++;
					}
				}

				if (rowIdsSize > 0) {
					Uri newUri = OpDetailTableColumns.CONTENT_URI;
					getContext().getContentResolver().notifyChange(newUri,
							null);
				}
				break;

			default:
				throw new IllegalArgumentException((new StringBuilder(
						"Unknown URI: ")).append(uri).toString());
			}
		}
		if (rowIdsSize <= 0) {
			throw new SQLException((new StringBuilder(
					"Failed to insert row into "))
					.append(uri).toString());
		}
		return rowIdsSize;
	}

	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int ret;
		synchronized (OpDataUtils.lock) {
			int match = uriMatcher.match(uri);

			switch (match) {
			case 33:
				ret = db.delete("op", where, whereArgs);
				break;

			case 34:
				String segment = uri.getPathSegments().get(1);
				// For op/5 with where "key=?" the clause becomes _id = '5' AND (key=?); whereArgs
				// still bind only to the caller's placeholders.
				ret = db
						.delete("op",
								(new StringBuilder("_id = "))
										.append(DatabaseUtils.sqlEscapeString(segment))
										.append(!TextUtils.isEmpty(where) ? (" AND ("
												+ where + ")")
												: "").toString(),
								whereArgs);
				break;

			case 1:
				ret = db
						.delete("op_detail", where, whereArgs);
				break;

			case 2:
				String detailSegment = uri.getPathSegments().get(1);
				ret = db
						.delete("op_detail",
								(new StringBuilder("op_id = "))
										.append(DatabaseUtils.sqlEscapeString(detailSegment))
										.append(!TextUtils.isEmpty(where) ? (" AND ("
												+ where + ")")
												: "").toString(),
								whereArgs);
				break;

			default:
				throw new IllegalArgumentException((new StringBuilder(
						"Unknow URI ")).append(uri).toString());
			}
		}
		// Notifies on the given URI even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return ret;
	}

	/**
	 * Handles URIs as delete does: item URIs build the _id or op_id condition and wrap the
	 * caller's where in AND ( ). It returns the number of changed rows and notifies on the URI
	 * after every match.
	 */
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int ret;
		synchronized (OpDataUtils.lock) {
			switch (uriMatcher.match(uri)) {
			case 33:
				ret = db.update("op", values, where,
						whereArgs);
				break;

			case 34:
				String segment = uri.getPathSegments().get(1);
				ret = db
						.update("op",
								values,
								(new StringBuilder("_id = "))
										.append(DatabaseUtils.sqlEscapeString(segment))
										.append(!TextUtils.isEmpty(where) ? (" AND ("
												+ where + ")")
												: "").toString(),
								whereArgs);
				break;

			case 1:
				ret = db.update("op_detail", values, where,
						whereArgs);
				break;

			case 2:
				String detailSegment = uri.getPathSegments().get(1);
				ret = db
						.update("op_detail",
								values,
								(new StringBuilder("op_id = "))
										.append(DatabaseUtils.sqlEscapeString(detailSegment))
										.append(!TextUtils.isEmpty(where) ? (" AND ("
												+ where + ")")
												: "").toString(),
								whereArgs);
				break;

			default:
				throw new IllegalArgumentException((new StringBuilder(
						"Unkown URI ")).append(uri).toString());
			}
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return ret;
	}

	private long insertOpRow(ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db.insert("op", null, values);
	}

	/**
	 * op_id is the nullColumnHack, so empty values still insert a row with op_id NULL; insertOpRow
	 * passes null, so empty values there make SQLite's insert fail and return -1.
	 */
	private long insertOpDetailRow(ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db.insert("op_detail", "op_id", values);
	}
}
