/*
 * Keeps up to nine recently used watermark keys in an LruCache, each stored as its own value,
 * along with per-key counts and the current selection. loadRecent fills the cache from preferences
 * only when it is empty, and setContext must run first. getRecentList drops keys whose watermark
 * lacks a path and name, writes the survivors back and returns them newest first.
 */
package com.tencent.zebra.logic.mgr;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.tencent.zebra.util.PreferenceUtil;
import com.tencent.zebra.watermark.WatermarkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * @Title: RecentSearchCache.java
 * @Description: 最近搜索记录缓存
 */
public class RecentSearchCache {
    private static final RecentSearchCache instance = new RecentSearchCache();
    private Context context;
    private static final String TAG = RecentSearchCache.class.getSimpleName();

    /**
     * LruCache counts each entry as 1 by default, so a tenth put evicts the least recently used
     * key.
     */
    private LruCache<String, String> recentCache = new LruCache<String, String>(9);
    private String currentSelection;

    private HashMap<String, Integer> countMap = new HashMap<String, Integer>();

    public static RecentSearchCache getInstance() {
        return instance;
    }

    private RecentSearchCache() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCurrentSelection(String key) {
        this.currentSelection = key;
    }

    public String getCurrentSelection() {
        return currentSelection;
    }

    public void setCount(String key, int count) {
        if (countMap != null) {
            countMap.put(key, count);
        }
    }

    /**
     * Unknown keys count as 0.
     */
    public int getCount(String key) {
        int count = 0;
        if (countMap != null && countMap.get(key) != null) {
            count = countMap.get(key);
        }
        return count;
    }

    public void clearCounts() {
        if (countMap != null) {
            countMap.clear();
        }
    }

    public void addRecent(String key) {
        if (recentCache != null && !TextUtils.isEmpty(key)) {
            // Putting an existing key again makes it the most recent; empty keys are ignored.
            recentCache.put(key, key);
        }
    }

    public void removeRecent(String key) {
        if (recentCache != null) {
            recentCache.remove(key);
        }
    }

    public ArrayList<String> getRecentList() {
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList<String> result = new ArrayList<String>();
        ArrayList<String> temp = new ArrayList<String>();

        if (recentCache != null) {
            // snapshot lists keys from least to most recently used, so result starts with the
            // oldest.
            for (String key : recentCache.snapshot().keySet()) {
                if (TextUtils.isEmpty(key) || !WatermarkUtils.hasPathAndName(WatermarkManager.getInstance().getWatermark(key))) {
                    temp.add(key);
                } else {
                    result.add(key);
                }
            }

        }

        // 把下架的水印剔除掉
        setRecentList(result);

        // Reversed only after setRecentList, which re-puts keys in list order: the oldest goes in
        // first, so the cache keeps its recency order. The caller then gets the newest first.
        Collections.reverse(result);

        return result;
    }

    public void setRecentList(ArrayList<String> list) {
        if (recentCache != null) {
            recentCache.evictAll();
            for (String key : list) {
                recentCache.put(key, key);
            }
        }
    }

    public void loadRecent() {
        int size = 0;
        if (recentCache != null) {
            size = recentCache.size();
        }

        if (recentCache != null && size == 0) {
            // Later entries in the stored list are put last and so count as more recent.
            ArrayList<String> storedRecentList = PreferenceUtil.getRecentlyPrefList(context);
            for (String key : storedRecentList) {
                if (!TextUtils.isEmpty(key)) {
                    recentCache.put(key, key);
                }
            }
        }
    }

    public boolean isRecent(String key) {
        if (recentCache != null) {
            // get also marks the key as most recently used, so a check can change the eviction
            // order. Since each value equals its key, any non-null value returns true.
            String value = recentCache.get(key);

            if (value != null && value.equalsIgnoreCase(key)) {
                return true;
            }
        }
        return false;
    }
}
