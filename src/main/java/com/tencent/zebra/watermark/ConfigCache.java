/*
 * Caches watermark configuration strings for the process in one lazily created instance. Plain
 * attributes sit in attrs, guarded by locking on that map. Lists and single values are cached
 * under composed keys of the form category$key. initDefaults seeds a few attributes, one of them
 * taken from the stored custom words. clearCache empties everything and drops the instance, so the
 * next getInstance starts a fresh one.
 */
package com.tencent.zebra.watermark;

import android.text.TextUtils;

import com.tencent.zebra.data.prefs.GlobalConfigPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfigCache {

    private static ConfigCache instance;
    private HashMap<String, String> attrs;

    private HashMap<String, ArrayList<String>> listCache;
    private HashMap<String, String> valueCache;

    private ConfigCache() {
        listCache = new HashMap<>();
        valueCache = new HashMap<>();
        attrs = new HashMap<>();
    }

    public static ConfigCache getInstance() {
        if (instance == null) {
            synchronized (ConfigCache.class) {
                if (instance == null) {
                    synchronized (ConfigCache.class) {
                        instance = new ConfigCache();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Empties the maps, nulls the fields and drops the instance. After this, only a new
     * getInstance call gives a cache with maps, since this object's maps are gone.
     */
    public void clearCache() {
        attrs.clear();
        listCache.clear();
        valueCache.clear();
        listCache = null;
        valueCache = null;
        attrs = null;
        instance = null;
    }

    /**
     * Skipped silently once clearCache has nulled the map.
     */
    public void putAttr(String key, String value) {
        if (attrs != null) {
            synchronized (attrs) {
                attrs.put(key, value);
            }
        }
    }

    public String getAttr(String key) {
        synchronized (attrs) {
            return attrs.get(key);
        }
    }

    /**
     * Same lookup as getAttr, typed as Object for callers that cast it, as getLunarEntries in
     * WatermarkManager does.
     */
    public Object getAttrObject(String key) {
        synchronized (attrs) {
            return attrs.get(key);
        }
    }

    /**
     * Composes the key as category$attrKey, e.g. ("lyric", "main") reads "lyric$main". An empty
     * part or an unknown key gives null.
     */
    public ArrayList<String> getList(String category, String attrKey) {
        ArrayList<String> list = null;
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(attrKey)) {
            String key = category + "$" + attrKey;
            list = listCache.get(key);
        }
        return list;
    }

    /**
     * Empty parts are ignored; a null list is stored as given.
     */
    public void putList(String category, String attrKey, ArrayList<String> list) {
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(attrKey)) {
            String key = category + "$" + attrKey;
            listCache.put(key, list);
        }
    }

    /**
     * Same key scheme as getList, applied to the value cache.
     */
    public String getValue(String category, String key) {
        String value = null;
        if (TextUtils.isEmpty(category)) {
            return value;
        }
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        String realKey = category + "$" + key;
        value = valueCache.get(realKey);
        return value;
    }

    public void putValue(String category, String key, String value) {
        if (TextUtils.isEmpty(category)) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String realKey = category + "$" + key;
        valueCache.put(realKey, value);
    }

    /**
     * Seeds two fixed attributes. When custom words are stored under foodMoodString, it also
     * stores their length as a decimal string, e.g. a four-character text stores "4".
     */
    public void initDefaults() {
        synchronized (attrs) {
            attrs.put("foodComment", "3");
            attrs.put("bigCalendar_redHeart", "2");
            String cmt = GlobalConfigPrefs.getCustomWatermarkWords("foodMoodString");
            if (cmt != null) {
                attrs.put("foodMoodStringLength", String.valueOf(cmt.length()));
            }
        }
    }
}
