/*
 * Holds one resource record of four strings and converts it to and from a row. Its column names
 * are lowercase, unlike the uppercase names used by the other row classes here.
 */
package com.tencent.zebra.data.database;

import android.content.ContentValues;
import android.database.Cursor;

public class OnlineRes {
    public String content;
    public String file;
    public String keyName;
    public String sid;

    /**
     * Field keyName maps to column keyname, and a missing column throws IllegalArgumentException.
     */
    public void fromCursor(Cursor cur) {
        this.sid = cur.getString(cur.getColumnIndexOrThrow("sid"));
        this.keyName = cur.getString(cur.getColumnIndexOrThrow("keyname"));
        this.content = cur.getString(cur.getColumnIndexOrThrow("content"));
        this.file = cur.getString(cur.getColumnIndexOrThrow("file"));
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("sid", this.sid);
        values.put("keyname", this.keyName);
        values.put("content", this.content);
        values.put("file", this.file);
        return values;
    }

    @Override
    public String toString() {
        return "OnlineRes{sid='" + this.sid + "', keyname='" + this.keyName + "', content='" + this.content + "', file='" + this.file + "'}";
    }
}
