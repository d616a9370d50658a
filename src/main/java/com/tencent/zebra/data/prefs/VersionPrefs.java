/*
 * Stores a set of named integer version numbers through BasePrefs, one key per number. Each setter
 * writes through putInt, so the apply-or-commit choice of applyEditor applies. Each getter returns
 * the caller's default when its key is missing.
 */
package com.tencent.zebra.data.prefs;

public class VersionPrefs extends BasePrefs {
  /**
   * Values are stored as given; nothing here compares or orders versions.
   */
  public static void setPushVersion(int version) {
    BasePrefs.putInt(P_PUSH_VERSION_, version);
  }

  /**
   * For example, getPushVersion(0) returns 0 until setPushVersion has stored a number.
   */
  public static int getPushVersion(int defaultValue) {
    return BasePrefs.getInt(P_PUSH_VERSION_, defaultValue);
  }

  public static void setWmCoreVersion(int version) {
    BasePrefs.putInt(P_WM_CORE_VERSION_, version);
  }

  public static int getWmCoreVersion(int defaultValue) {
    return BasePrefs.getInt(P_WM_CORE_VERSION_, defaultValue);
  }

  public static void setWmAppVersion(int version) {
    BasePrefs.putInt(P_WM_APP_VERSION_, version);
  }

  public static int getWmAppVersion(int defaultValue) {
    return BasePrefs.getInt(P_WM_APP_VERSION_, defaultValue);
  }

  public static void setWmVersion(int version) {
    BasePrefs.putInt(P_WM_VERSION_, version);
  }

  public static int getWmVersion(int defaultValue) {
    return BasePrefs.getInt(P_WM_VERSION_, defaultValue);
  }

  public static void setWmIntVersion(int version) {
    BasePrefs.putInt(P_WM_INT_VERSION_, version);
  }

  public static int getWmIntVersion(int defaultValue) {
    return BasePrefs.getInt(P_WM_INT_VERSION_, defaultValue);
  }

  public static void setWmAdvVersion(int version) {
    BasePrefs.putInt(P_WM_ADV_VERSION_, version);
  }

  public static int getWmAdvVersion(int defaultValue) {
    return BasePrefs.getInt(P_WM_ADV_VERSION_, defaultValue);
  }

  public static void setWmResVersion(int version) {
    BasePrefs.putInt(P_WM_RES_VERSION_, version);
  }

  public static int getWmResVersion(int defaultValue) {
    return BasePrefs.getInt(P_WM_RES_VERSION_, defaultValue);
  }

  public static void setFlashScreenVersion(int version) {
    BasePrefs.putInt(P_FLASH_SCREEN_VERSION_, version);
  }

  public static int getFlashScreenVersion(int defaultValue) {
    return BasePrefs.getInt(P_FLASH_SCREEN_VERSION_, defaultValue);
  }
  
  public static void setAdVersion(int version) {
    BasePrefs.putInt(P_AD_VERSION_, version);
  }

  public static int getAdVersion(int defaultValue) {
    return BasePrefs.getInt(P_AD_VERSION_, defaultValue);
  }
  
  public static void setOpVersion(int version) {
    BasePrefs.putInt(P_OP_VERSION_, version);
  }

  public static int getOpVersion(int defaultValue) {
    return BasePrefs.getInt(P_OP_VERSION_, defaultValue);
  }

  /**
   * Each constant is the stored key. Changing one makes the matching getter fall back to its
   * default for values saved earlier.
   */
  private static final String P_PUSH_VERSION_ = "prefs_push_version";
  private static final String P_WM_CORE_VERSION_ = "prefs_wm_core_version";
  private static final String P_WM_APP_VERSION_ = "prefs_wm_app_version";
  private static final String P_WM_VERSION_ = "prefs_wm_version";
  private static final String P_WM_INT_VERSION_ = "prefs_wm_int_version";
  private static final String P_WM_ADV_VERSION_ = "prefs_wm_adv_version";
  private static final String P_WM_RES_VERSION_ = "prefs_wm_res_version";
  private static final String P_FLASH_SCREEN_VERSION_ = "prefs_flash_screen_version";
  private static final String P_AD_VERSION_ = "prefs_ad_version";
  private static final String P_OP_VERSION_ = "prefs_op_version";
  
  static {
    // Runs before the first method declared in this class executes and sets the prefsName field
    // shared through BasePrefs. Because BasePrefs caches the opened file, this name is used only
    // if no getPrefs call has happened before, from this or any other subclass.
    prefsName = "prefs_versions";
  }
}
