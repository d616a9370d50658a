/*
 * Represents one watermark record and moves it between an SQLite row and an object. fromCursor
 * reads nineteen columns from the cursor's current row and toContentValues writes the same
 * nineteen, so reading a row and writing it back keeps every column. Getters and setters give the
 * rest of the app access, but name, jsnUrl, createTime, oldVer and curVer have setters only, so
 * they leave the object only through toContentValues or toString. Flags and numbers are held as
 * ints, and the creation time as a string, to match the column types.
 */
package com.tencent.zebra.data.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Arrays;

public class WatermarkItem {
    private int appv;
    private int curVer;
    private String createTime;
    /**
     * Starts at 1, so an item built in code is written with ENABLE 1 unless setEnableFlag changes
     * it. fromCursor replaces it with the stored value.
     */
    private int enableFlag = 1;
    /**
     * Not filled by any method here. toString prints it through Arrays.toString, which gives
     * "null" while it is unset.
     */
    private byte[] ext;
    private int localIndex;
    private String mainFile;
    private int mask;
    /**
     * Kept as an int so it can go straight into NEW_ITEM; setNewItem writes only 1 or 0.
     */
    private int newItem;
    private String sid;
    private String name;
    private String tid;
    private String url;
    private String thumbUrl;
    private String thumbPath;
    private String resPath;
    private int priority;
    private int wmMode;
    private int oldVer;
    private String jsnUrl;

    /**
     * The cursor must sit on a row. If any of the nineteen columns is missing,
     * getColumnIndexOrThrow throws IllegalArgumentException, and fields assigned before that
     * column are already overwritten.
     */
    public void fromCursor(Cursor cur) {
        this.sid = cur.getString(cur.getColumnIndexOrThrow("SID"));
        this.name = cur.getString(cur.getColumnIndexOrThrow("NAME"));
        this.thumbUrl = cur.getString(cur.getColumnIndexOrThrow("THUMBURL"));
        this.thumbPath = cur.getString(cur.getColumnIndexOrThrow("THUMBPATH"));
        this.url = cur.getString(cur.getColumnIndexOrThrow("URL"));
        this.appv = cur.getInt(cur.getColumnIndexOrThrow("APPV"));
        this.mask = cur.getInt(cur.getColumnIndexOrThrow("MASK"));
        this.tid = cur.getString(cur.getColumnIndexOrThrow("TID"));
        this.resPath = cur.getString(cur.getColumnIndexOrThrow("RESPATH"));
        this.createTime = cur.getString(cur.getColumnIndexOrThrow("CREATETIME"));
        this.newItem = cur.getInt(cur.getColumnIndexOrThrow("NEW_ITEM"));
        this.jsnUrl = cur.getString(cur.getColumnIndexOrThrow("JSNURL"));
        this.localIndex = cur.getInt(cur.getColumnIndexOrThrow("LOCAL_INDEX"));
        this.priority = cur.getInt(cur.getColumnIndexOrThrow("PRIORITY"));
        this.mainFile = cur.getString(cur.getColumnIndexOrThrow("MAIN_FILE"));
        this.oldVer = cur.getInt(cur.getColumnIndexOrThrow("OLD_VER"));
        this.curVer = cur.getInt(cur.getColumnIndexOrThrow("CUR_VER"));
        this.wmMode = cur.getInt(cur.getColumnIndexOrThrow("WM_MODE"));
        this.enableFlag = cur.getInt(cur.getColumnIndexOrThrow("ENABLE"));
    }

    /**
     * Int fields are boxed to match the ContentValues.put overloads. Null string fields are put as
     * null, which writes SQL NULL into those columns.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("SID", this.sid);
        values.put("NAME", this.name);
        values.put("THUMBURL", this.thumbUrl);
        values.put("THUMBPATH", this.thumbPath);
        values.put("URL", this.url);
        values.put("APPV", Integer.valueOf(this.appv));
        values.put("MASK", Integer.valueOf(this.mask));
        values.put("TID", this.tid);
        values.put("RESPATH", this.resPath);
        values.put("CREATETIME", this.createTime);
        values.put("NEW_ITEM", Integer.valueOf(this.newItem));
        values.put("JSNURL", this.jsnUrl);
        values.put("LOCAL_INDEX", Integer.valueOf(this.localIndex));
        values.put("PRIORITY", Integer.valueOf(this.priority));
        values.put("MAIN_FILE", this.mainFile);
        values.put("OLD_VER", Integer.valueOf(this.oldVer));
        values.put("CUR_VER", Integer.valueOf(this.curVer));
        values.put("WM_MODE", Integer.valueOf(this.wmMode));
        values.put("ENABLE", Integer.valueOf(this.enableFlag));
        return values;
    }

    @Override
    public String toString() {
        // Some labels differ from the column names, for example local_index and jsnurl, so search
        // logs by these labels rather than by LOCAL_INDEX or JSNURL.
        return "WatermarkItem{, sid='" + this.sid + "', name='" + this.name + "', url='" + this.url + "', appv=" + this.appv + ", mask=" + this.mask + ", tid='" + this.tid + "', resPath='" + this.resPath + "', mainFile='" + this.mainFile + "', thumbUrl='" + this.thumbUrl + "', thumbPath='" + this.thumbPath + "', createTime='" + this.createTime + "', newItem=" + this.newItem + ", local_index=" + this.localIndex + ", jsnurl='" + this.jsnUrl + "', oldVer=" + this.oldVer + ", curVer=" + this.curVer + ", wmMode=" + this.wmMode + ", enableFlag=" + this.enableFlag + ", priority=" + this.priority + ", ext=" + Arrays.toString(this.ext) + '}';
    }

    public void setJsnUrl(String jsnUrl) {
        this.jsnUrl = jsnUrl;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return this.sid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public void setAppv(int appv) {
        this.appv = appv;
    }

    public int getAppv() {
        return this.appv;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public int getMask() {
        return this.mask;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTid() {
        return this.tid;
    }

    public void setResPath(String resPath) {
        this.resPath = resPath;
    }

    public String getResPath() {
        return this.resPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getThumbPath() {
        return this.thumbPath;
    }

    /**
     * Stores the long as decimal text, so 1500 becomes "1500", the form CREATETIME holds. There is
     * no getter to read it back.
     */
    public void setCreateTime(long createTime) {
        this.createTime = String.valueOf(createTime);
    }

    public void setNewItem(boolean newItem) {
        this.newItem = newItem ? 1 : 0;
    }

    /**
     * Returns true only for exactly 1, so a NEW_ITEM value of 2 read by fromCursor reports false.
     */
    public boolean isNewItem() {
        return this.newItem == 1;
    }

    public int getLocalIndex() {
        return this.localIndex;
    }

    public void setLocalIndex(int localIndex) {
        this.localIndex = localIndex;
    }

    public String getMainFile() {
        return this.mainFile;
    }

    public void setMainFile(String mainFile) {
        this.mainFile = mainFile;
    }

    /**
     * OLD_VER and CUR_VER are written through these setters only; no getters exist for them.
     */
    public void setOldVer(int oldVer) {
        this.oldVer = oldVer;
    }

    public void setCurVer(int curVer) {
        this.curVer = curVer;
    }

    public int getWmMode() {
        return this.wmMode;
    }

    public void setWmMode(int wmMode) {
        this.wmMode = wmMode;
    }

    public int getEnableFlag() {
        return this.enableFlag;
    }

    public void setEnableFlag(int enableFlag) {
        this.enableFlag = enableFlag;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
