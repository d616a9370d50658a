/*
 * Maps one scene row (WM_ID, SCENE_ID, MASK, BG_TIME, END_TIME) to fields and back; loadFromCursor
 * and toContentValues use the same five column names and must change together. Only mask has a
 * getter, so the other values leave the object only through toContentValues.
 */
package com.tencent.zebra.data.database;

import android.content.ContentValues;
import android.database.Cursor;

public class SceneRecord {

    public SceneRecord() {
    }

    public final void setWmId(String wmId) {
        this.wmId = wmId;
    }

    public final void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public final int getMask() {
        return mask;
    }

    public final void setMask(int mask) {
        this.mask = mask;
    }

    public final void setBgTime(long bgTime) {
        this.bgTime = bgTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    private String wmId;
    private String sceneId;
    private int mask;
    private long bgTime;
    private long endTime;

    /**
     * Reads the cursor's current row; if a column is missing, IllegalArgumentException is thrown
     * and fields read before it keep their new values.
     */
    public void loadFromCursor(Cursor cursor) {
        wmId = cursor.getString(cursor.getColumnIndexOrThrow("WM_ID"));
        sceneId = cursor.getString(cursor.getColumnIndexOrThrow("SCENE_ID"));
        mask = cursor.getInt(cursor.getColumnIndexOrThrow("MASK"));
        bgTime = cursor.getLong(cursor.getColumnIndexOrThrow("BG_TIME"));
        endTime = cursor.getLong(cursor.getColumnIndexOrThrow("END_TIME"));
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("WM_ID", wmId);
        values.put("SCENE_ID", sceneId);
        values.put("MASK", mask);
        values.put("BG_TIME", bgTime);
        values.put("END_TIME", endTime);
        return values;
    }
}
