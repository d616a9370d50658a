/*
 * Holds one memorial day (name, date string, update time) and copies it to and from a database
 * row; loadFromCursor and toContentValues use the same three column names.
 */
package com.tencent.zebra.data.database;

import android.content.ContentValues;
import android.database.Cursor;

public class MemorialDayHistoryItem {

    public String name; // 纪念日名称
    public String date; // 纪念日期
    public long updateTime;

    /**
     * Reads the cursor's current row; a missing column throws IllegalArgumentException from
     * getColumnIndexOrThrow.
     */
    public void loadFromCursor(Cursor cursor) {
        name = cursor.getString(cursor.getColumnIndexOrThrow("NAME"));
        date = cursor.getString(cursor.getColumnIndexOrThrow("DATE"));
        updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("UPDATE_TIME"));
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("DATE", date);
        values.put("UPDATE_TIME", updateTime);
        return values;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();

        builder.append("MemorialDayHistoryItem: ");
        builder.append(name).append(" ");
        builder.append(date).append(" ");
        builder.append(updateTime);

        return builder.toString();
    }

}
