/*
 * Holds one entry with position, mode, on/off state, cover, title, content, watermark and package
 * data, and moves it between the object and an SQLite row. fromCursor reads twelve columns from
 * the current row and toContentValues writes the same twelve. appId, isUpdated, title, content and
 * pkgVersion have setters but no getters, so they leave the object only through toContentValues
 * and toString. Several column names do not follow the field names, so a schema change must be
 * matched here by column string.
 */
package com.tencent.zebra.data.database;

import android.content.ContentValues;
import android.database.Cursor;

public class WmAdItem {
    private int appId;
    private String content;
    private String coverUrl;
    /**
     * Stored as an int so it maps straight onto IS_UPDATED. setIsUpdated writes only 1 or 0, but
     * fromCursor keeps any stored int, such as 2.
     */
    private int isUpdated;
    private int mode;
    private int onOff;
    private int pkgVersion;
    private String pkgUrl;
    private int positionId;
    private String title;
    private String wmId;
    private String wmUrl;

    public void setAppId(int value) {
        this.appId = value;
    }

    public int getPositionId() {
        return this.positionId;
    }

    public void setPositionId(int value) {
        this.positionId = value;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int value) {
        this.mode = value;
    }

    public int getOnOff() {
        return this.onOff;
    }

    public void setOnOff(int value) {
        this.onOff = value;
    }

    public void setIsUpdated(boolean value) {
        this.isUpdated = value ? 1 : 0;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String value) {
        this.coverUrl = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public String getWmId() {
        return this.wmId;
    }

    public void setWmId(String value) {
        this.wmId = value;
    }

    public String getWmUrl() {
        return this.wmUrl;
    }

    public void setWmUrl(String value) {
        this.wmUrl = value;
    }

    public String getPkgUrl() {
        return this.pkgUrl;
    }

    public void setPkgUrl(String value) {
        this.pkgUrl = value;
    }

    public void setPkgVersion(int value) {
        this.pkgVersion = value;
    }

    /**
     * The cursor must sit on a row. A missing column throws IllegalArgumentException after the
     * fields before it have been overwritten.
     */
    public void fromCursor(Cursor cur) {
        this.appId = cur.getInt(cur.getColumnIndexOrThrow("APP_ID"));
        this.positionId = cur.getInt(cur.getColumnIndexOrThrow("POSITION_ID"));
        this.mode = cur.getInt(cur.getColumnIndexOrThrow("MODE"));
        this.isUpdated = cur.getInt(cur.getColumnIndexOrThrow("IS_UPDATED"));
        this.onOff = cur.getInt(cur.getColumnIndexOrThrow("ON_OFF"));
        this.coverUrl = cur.getString(cur.getColumnIndexOrThrow("COVER_URL"));
        this.title = cur.getString(cur.getColumnIndexOrThrow("TITLE"));
        this.content = cur.getString(cur.getColumnIndexOrThrow("CONTENT"));
        this.wmId = cur.getString(cur.getColumnIndexOrThrow("WMID"));
        this.wmUrl = cur.getString(cur.getColumnIndexOrThrow("WM_URL"));
        // pkgUrl and pkgVersion use PACKAGE_URL and PACKAGE_VERSION. wmId uses WMID, without the
        // underscore that WM_URL has.
        this.pkgUrl = cur.getString(cur.getColumnIndexOrThrow("PACKAGE_URL"));
        this.pkgVersion = cur.getInt(cur.getColumnIndexOrThrow("PACKAGE_VERSION"));
    }

    /**
     * Ints are boxed for ContentValues, and null string fields become SQL NULL in the written row.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("APP_ID", Integer.valueOf(this.appId));
        values.put("POSITION_ID", Integer.valueOf(this.positionId));
        values.put("MODE", Integer.valueOf(this.mode));
        values.put("IS_UPDATED", Integer.valueOf(this.isUpdated));
        values.put("ON_OFF", Integer.valueOf(this.onOff));
        values.put("COVER_URL", this.coverUrl);
        values.put("TITLE", this.title);
        values.put("CONTENT", this.content);
        values.put("WMID", this.wmId);
        values.put("WM_URL", this.wmUrl);
        values.put("PACKAGE_URL", this.pkgUrl);
        values.put("PACKAGE_VERSION", Integer.valueOf(this.pkgVersion));
        return values;
    }

    @Override
    public String toString() {
        // The prefix WMAdItem and the labels appid and pkgVer differ from the class and field
        // names, so log searches must use these spellings.
        return "WMAdItem{appid=" + this.appId + ", positionId=" + this.positionId + ", mode=" + this.mode + ", onOff=" + this.onOff + ", isUpdated=" + this.isUpdated + ", coverUrl='" + this.coverUrl + "', title='" + this.title + "', content='" + this.content + "', wmId='" + this.wmId + "', wmUrl='" + this.wmUrl + "', pkgUrl='" + this.pkgUrl + "', pkgVer=" + this.pkgVersion + "}";
    }
}
