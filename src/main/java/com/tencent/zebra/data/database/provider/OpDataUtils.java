/*
 * Helpers that replace or read the key/value rows behind OpTableColumns.CONTENT_URI through a
 * ContentResolver. lock is the same monitor ResourceProvider's write methods hold, so a full
 * replace and other provider writes do not interleave.
 */
package com.tencent.zebra.data.database.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.zebra.data.prefs.AppContextHolder;

import java.util.HashMap;
import java.util.List;

public final class OpDataUtils {
    public static final Object lock = new Object();
    private static final String TAG = OpDataUtils.class.getSimpleName();

	/**
	 * A null list, a null resolver or any exception gives false. It deletes every row, then
	 * inserts each value set, so an empty list clears the table and returns true.
	 */
	public static boolean replaceAllOpData(List<ContentValues> cvs) {
		if (cvs == null) {
			return false;
		}
		boolean rslt = false;
		ContentResolver cr = AppContextHolder.getAppContext()
				.getContentResolver();
		if (cr == null) {
			return false;
		}
		try {
			synchronized (lock) {
				cr.delete(OpTableColumns.CONTENT_URI, null, null);
				for (ContentValues cv : cvs) {
					cr.insert(OpTableColumns.CONTENT_URI, cv);
				}
				rslt = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rslt;
	}

	/**
	 * Duplicate keys keep the last row's value; an unreadable or empty result gives an empty map,
	 * and the cursor is always closed.
	 */
	public static HashMap<String, String> queryOpMap(Context context) {
		HashMap<String, String> opMap = new HashMap<String, String>();
		Cursor c = null;
		try {
			c = context.getContentResolver().query(
					OpTableColumns.CONTENT_URI,
					new String[] { "key", "value" }, null, null, null);
			if (!OpDataUtils.isCursorValid(c) || c.getCount() <= 0) {
				return opMap;
			}
			while (c.moveToNext()) {
				opMap.put(c.getString(c.getColumnIndex("key")),
						c.getString(c.getColumnIndex("value")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			OpDataUtils.closeCursorQuietly(c);
		}
		return opMap;
	}

	public static boolean isCursorValid(Cursor cursor) {
		return cursor != null && !cursor.isClosed();
	}

	public static void closeCursorQuietly(Cursor cursor) {
		if (isCursorValid(cursor)) {
			cursor.close();
		}
	}
}
