/*
 * Gives static read and write helpers over one Android SharedPreferences instance, for use by the
 * subclasses. Each put method opens an editor, writes one key and passes the editor to
 * applyEditor. The getters read the cached instance and return the given default when a key is
 * absent. The instance is opened on the first getPrefs call, using the context from setContext or,
 * failing that, from AppContextHolder.
 */
package com.tencent.zebra.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.zebra.util.Util;

abstract class BasePrefs {
  /**
   * There is one static field for all subclasses. Each subclass's static block overwrites it, and
   * only the value present at the first getPrefs call takes effect.
   */
  protected static String prefsName;
  private static SharedPreferences cachedPrefs = null;
  protected static Context appContext = null;

  public static SharedPreferences getPrefs() {
    if (cachedPrefs == null) {
      // Opened once and then reused. Later changes to prefsName or to the context do not reopen
      // it.
      cachedPrefs = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return cachedPrefs;
  }

  public static Context getContext() {
    // Falls back to the global holder when setContext was never called.
    return appContext == null ? AppContextHolder.getAppContext() : appContext;
  }

  public static void setContext(Context context) {
    appContext = context;
  }

  public static void putString(String key, String value) {
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putString(key, value);
    applyEditor(editor);
  }
  
  public static void commitString(String key, String value) {
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putString(key, value);
    // Blocks until the value is written, unlike the put methods.
    editor.commit();
  }

  public static void putBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putBoolean(key, value);
    applyEditor(editor);
  }

  public static void putInt(String key, int value) {
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putInt(key, value);
    applyEditor(editor);
  }

  public static void putLong(String key, long value) {
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putLong(key, value);
    applyEditor(editor);
  }

  public static boolean getBoolean(String key) {
    return getPrefs().getBoolean(key, false);
  }

  public static boolean getBoolean(String key, boolean defaultValue) {
    return getPrefs().getBoolean(key, defaultValue);
  }

  public static int getInt(String key, int defaultValue) {
    return getPrefs().getInt(key, defaultValue);
  }

  public static long getLong(String key, long defaultValue) {
    return getPrefs().getLong(key, defaultValue);
  }

  public static String getString(String key) {
    return getString(key, null);
  }

  public static String getString(String key, String defaultValue) {
    return getPrefs().getString(key, defaultValue);
  }

  public static void removeKey(String key) {
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.remove(key);
    applyEditor(editor);
  }

  public static void applyEditor(SharedPreferences.Editor editor) {
    if (editor != null) {
      // apply() writes to disk in the background and commit() blocks; either way, the in-memory
      // values change at once.
      if (Util.hasGingerbread()) {
        editor.apply();
      } else {
        editor.commit();
      }
    }
  }
}
