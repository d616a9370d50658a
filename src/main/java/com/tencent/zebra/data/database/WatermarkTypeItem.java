/*
 * Represents one watermark category row. fromCursor fills all seven fields from the cursor's
 * current row and toContentValues writes the same seven columns, so a round trip keeps every
 * value. The two icon URLs can be set but not read back, so they leave the object only through
 * toContentValues and toString.
 */
package com.tencent.zebra.data.database;

import android.content.ContentValues;
import android.database.Cursor;

public class WatermarkTypeItem {
    /**
     * Changes only through setCurMarkNum or fromCursor, and is written to CUR_MARK_NUM.
     */
    private int curMarkNum;
    private String iconUrl;
    private String iconSelectedUrl;
    private int localIndex;
    private String tName;
    private int svrIndex;
    private String tid;

    public int getLocalIndex() {
        return this.localIndex;
    }

    public void setLocalIndex(int localIndex) {
        this.localIndex = localIndex;
    }

    public int getSvrIndex() {
        return this.svrIndex;
    }

    public void setSvrIndex(int svrIndex) {
        this.svrIndex = svrIndex;
    }

    public int getCurMarkNum() {
        return this.curMarkNum;
    }

    public void setCurMarkNum(int curMarkNum) {
        this.curMarkNum = curMarkNum;
    }

    public String getTid() {
        return this.tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTName() {
        return this.tName;
    }

    public void setTName(String tName) {
        this.tName = tName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconSelectedUrl(String iconSelectedUrl) {
        this.iconSelectedUrl = iconSelectedUrl;
    }

    /**
     * The cursor must sit on a row. getColumnIndexOrThrow throws IllegalArgumentException when a
     * column is missing, for example in a cursor from a query that selected only TID and TNAME.
     */
    public void fromCursor(Cursor cur) {
        this.tid = cur.getString(cur.getColumnIndexOrThrow("TID"));
        this.tName = cur.getString(cur.getColumnIndexOrThrow("TNAME"));
        this.iconUrl = cur.getString(cur.getColumnIndexOrThrow("ICON_URL"));
        this.iconSelectedUrl = cur.getString(cur.getColumnIndexOrThrow("ICON_SELECTED_URL"));
        this.localIndex = cur.getInt(cur.getColumnIndexOrThrow("LOCAL_INDEX"));
        this.svrIndex = cur.getInt(cur.getColumnIndexOrThrow("SVR_INDEX"));
        this.curMarkNum = cur.getInt(cur.getColumnIndexOrThrow("CUR_MARK_NUM"));
    }

    /**
     * The index and count ints are boxed for ContentValues, and a null tid or tName is written as
     * SQL NULL.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("TID", this.tid);
        values.put("TNAME", this.tName);
        values.put("ICON_URL", this.iconUrl);
        values.put("ICON_SELECTED_URL", this.iconSelectedUrl);
        values.put("LOCAL_INDEX", Integer.valueOf(this.localIndex));
        values.put("SVR_INDEX", Integer.valueOf(this.svrIndex));
        values.put("CUR_MARK_NUM", Integer.valueOf(this.curMarkNum));
        return values;
    }

    @Override
    public String toString() {
        // The labels iconUrlSelected, local_index and svr_index differ from both the field and the
        // column names, so match on these labels when searching logs.
        return "WatermarkTypeItem{, tid='" + this.tid + "', tName='" + this.tName + "', iconUrl='" + this.iconUrl + "', iconUrlSelected='" + this.iconSelectedUrl + "', local_index=" + this.localIndex + ", svr_index=" + this.svrIndex + ", curMarkNum=" + this.curMarkNum + '}';
    }
}
