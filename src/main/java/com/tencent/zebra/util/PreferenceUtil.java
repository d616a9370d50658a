/*
 * Reads and writes values in the app's default SharedPreferences: boolean flags keyed by the
 * TAG_PREF constants, long and int values keyed by caller strings, and the list of recently used
 * sids. The recent list is taken from RecentSearchCache and joined into one string on save; on
 * load it is split, filled with defaults when empty, and reversed, so saving and loading must
 * agree on the separator. The boolean and list methods use the caller's Context, while the long
 * and int methods get preferences from AppContextHolder.getDataContext().
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.zebra.data.weather.DefaultItemTable;
import com.tencent.zebra.data.prefs.AppContextHolder;
import com.tencent.zebra.logic.mgr.RecentSearchCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class PreferenceUtil {
    public static final String TAG_PREF_TOUCH_GUIDE = "tag_pref_touch_guide";
    public static final String TAG_PREF_MOVE_GUIDE = "tag_pref_move_guide";
    public static final String TAG_PREF_PAGE3_GUIDE = "tag_pref_page3_guide";
    public static final String TAG_PREF_SHARE_TIPS = "tag_pref_share_tips";
    public static final String TAG_PREF_RECENTLY_SIDS = "tag_pref_recently_sids";
    public static final String PREFS_KEY_PULL_APP_DATA_VERSION = "op_pull_app_ver";
    public static final String PREFS_KEY_OP_DATA_VERSION = "op_data_ver";
    public static final String PREFS_KEY_OP_ADVERTISEMENT_DIALOG_SHOW_TIME = "op_advertisement_show_time";
    public static final String PREFS_KEY_OP_ADVERTISEMENT_VERSION = "op_advertisement_version";           // 记录广告的版本

    private static final String TAG = PreferenceUtil.class.getSimpleName();

    /**
     * Stores a boolean under tag. When Util.hasGingerbread() is true the write is queued with
     * apply(), which returns before the disk write; otherwise commit() writes synchronously before
     * returning.
     */
    public static void setDefaultPrefernceBoolean(Context context, String tag, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putBoolean(tag, value);
                if (Util.hasGingerbread()) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            }
        }
    }

    /**
     * 获取布尔属性值。
     */
    public static boolean getDefaultPrefernceBoolean(Context context, String tag) {
        // Returns false both when the key was never written and when no preferences object could
        // be obtained.
        boolean value = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            value = prefs.getBoolean(tag, false);
        }
        return value;
    }

    /**
     * Serializes RecentSearchCache's recent list in its iteration order, appending File.separator
     * after every sid. With "/" as the separator, ids a and b are stored as "a/b/", and an empty
     * cache stores the empty string.
     */
    public static void setRecentlyPrefList(Context context) {
        System.currentTimeMillis();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {

                StringBuilder build = new StringBuilder();
                for (String sid : RecentSearchCache.getInstance().getRecentList()) {
                    build.append(sid);
                    build.append(File.separator);
                }
                editor.putString(TAG_PREF_RECENTLY_SIDS, build.toString());
                if (Util.hasGingerbread()) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            }
        }
    }

    public static ArrayList<String> getRecentlyPrefList(Context context) {
        String sids = null;
        System.currentTimeMillis();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            sids = prefs.getString(TAG_PREF_RECENTLY_SIDS, null);
        }
        ArrayList<String> list = new ArrayList<String>();
        if (sids != null) {
            // String.split drops the trailing empty piece left by the final separator, so "a/b/"
            // yields ["a", "b"]. The separator is passed as a regular expression.
            String[] items = sids.split(File.separator);
            for (String item : items) {
                list.add(item);
            }
        }
        // With nothing stored, the defaults are the first id of each of rows 0 through 6 of
        // DefaultItemTable.watermarkIds, added in row order.
        if (list != null && list.isEmpty()) {
            list.add(DefaultItemTable.watermarkIds[0][0]);
            list.add(DefaultItemTable.watermarkIds[1][0]);
            list.add(DefaultItemTable.watermarkIds[2][0]);
            list.add(DefaultItemTable.watermarkIds[3][0]);
            list.add(DefaultItemTable.watermarkIds[4][0]);
            list.add(DefaultItemTable.watermarkIds[5][0]);
            list.add(DefaultItemTable.watermarkIds[6][0]);
        }
        // Reversal puts the last saved id first: stored "a/b/" returns ["b", "a"]. With defaults,
        // the row 6 id comes first.
        Collections.reverse(list);
        return list;
    }

    /**
     * Writes synchronously and returns commit()'s success flag, unlike putInt, which may queue the
     * write with apply() and reports nothing.
     */
    public static boolean putLong(String key, long value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getDataContext());
        return sharedPreferences.edit().putLong(key, value).commit();
    }

    /**
     * Returns defValue when the key has never been written.
     */
    public static long getLong(String key, long defValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getDataContext());
        return sharedPreferences.getLong(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getDataContext());
        return sharedPreferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getDataContext());
        if (Util.hasGingerbread()) {
            (sharedPreferences.edit().putInt(key, value)).apply();
        } else {
            (sharedPreferences.edit().putInt(key, value)).commit();
        }
    }
}
