/*
 * Holds a watermark configuration record of id, encryption flag, version and resource URL. It
 * converts the record to and from an SQLite row with the same four columns.
 */
package com.tencent.zebra.data.database;

import android.content.ContentValues;
import android.database.Cursor;

public class WmConfig {
    /**
     * Has a setter but no getter; it is persisted as IS_ENCRYPT.
     */
    private boolean isEncrypted;
    private String wmId;
    private int xmlVersion;
    private String xmlResUrl;

    public final String getWmId() {
        return this.wmId;
    }

    public final void setWmId(String value) {
        this.wmId = value;
    }

    public final void setEncrypted(boolean value) {
        this.isEncrypted = value;
    }

    /**
     * The version here is xmlVersion, stored in the column VERSION.
     */
    public final int getVersion() {
        return this.xmlVersion;
    }

    public final void setVersion(int value) {
        this.xmlVersion = value;
    }

    public final String getXmlResUrl() {
        return this.xmlResUrl;
    }

    public final void setXmlResUrl(String value) {
        this.xmlResUrl = value;
    }

    public void fromCursor(Cursor cur) {
        this.wmId = cur.getString(cur.getColumnIndexOrThrow("WM_ID"));
        // Reads true only for a stored 1, so a stored 2 comes back false. toContentValues writes
        // only 1 or 0.
        this.isEncrypted = cur.getInt(cur.getColumnIndexOrThrow("IS_ENCRYPT")) == 1;
        this.xmlVersion = cur.getInt(cur.getColumnIndexOrThrow("VERSION"));
        this.xmlResUrl = cur.getString(cur.getColumnIndexOrThrow("XML_RES_URL"));
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("WM_ID", this.wmId);
        values.put("IS_ENCRYPT", Integer.valueOf(this.isEncrypted ? 1 : 0));
        values.put("VERSION", Integer.valueOf(this.xmlVersion));
        values.put("XML_RES_URL", this.xmlResUrl);
        return values;
    }
}
