/*
 * Maps a location record to and from SQLite columns. fromCursor fills seven fields from the
 * current row and toContentValues writes the same seven columns back, so a row that is read and
 * rewritten keeps those values. id, dataType and provinceName take part in neither method and
 * appear only in toString.
 */
package com.tencent.zebra.data.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

public class LocNameAndType implements Serializable {
    public String countryName;
    public int dataType;
    public int id;
    public double latitude;
    public double longitude;
    public String name;
    public String poiId;
    public String provinceName;
    public String type;
    /**
     * Private with a setter but no getter, so it leaves the object only through toContentValues
     * and toString.
     */
    private long updateTime;

    /**
     * The cursor must sit on a row. getColumnIndexOrThrow throws IllegalArgumentException when a
     * column such as POI_ID is absent, and fields assigned before that point are already
     * overwritten.
     */
    public void fromCursor(Cursor cur) {
        this.name = cur.getString(cur.getColumnIndexOrThrow("NAME"));
        this.type = cur.getString(cur.getColumnIndexOrThrow("TYPE"));
        this.longitude = cur.getDouble(cur.getColumnIndexOrThrow("LONGITUDE"));
        this.latitude = cur.getDouble(cur.getColumnIndexOrThrow("LATITUDE"));
        this.updateTime = cur.getLong(cur.getColumnIndexOrThrow("UPDATE_TIME"));
        this.countryName = cur.getString(cur.getColumnIndexOrThrow("COUNTRY_NAME"));
        this.poiId = cur.getString(cur.getColumnIndexOrThrow("POI_ID"));
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("NAME", this.name);
        values.put("TYPE", this.type);
        // Coordinates are boxed as Double, so an unset position is stored as 0.0 rather than NULL.
        values.put("LONGITUDE", Double.valueOf(this.longitude));
        values.put("LATITUDE", Double.valueOf(this.latitude));
        values.put("UPDATE_TIME", Long.valueOf(this.updateTime));
        values.put("COUNTRY_NAME", this.countryName);
        values.put("POI_ID", this.poiId);
        return values;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "LocNameAndType{id=" + this.id + ", name='" + this.name + "', type='" + this.type + "', dataType=" + this.dataType + ", longitude=" + this.longitude + ", latitude=" + this.latitude + ", updateTime=" + this.updateTime + ", provinceName='" + this.provinceName + "', countryName='" + this.countryName + "', poiId='" + this.poiId + "'}";
    }
}
