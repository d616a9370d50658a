/*
 * Holds app-wide settings as static getters and setters. Most keys go through BasePrefs into its
 * cached SharedPreferences file, with a default chosen per method when a key is missing. The QQ,
 * UIN, Weibo and screen-name keys instead use the default SharedPreferences, obtained once in the
 * static block. The tid and sid setters commit synchronously, and the rest write through
 * applyEditor.
 */
package com.tencent.zebra.data.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class GlobalConfigPrefs extends BasePrefs {
  /**
   * Separate from the cached BasePrefs instance: this is the package's default preferences file,
   * fetched once at class initialization.
   */
  static SharedPreferences sharedPrefs;
  
  static {
    // Overwrites the prefsName field shared with the other BasePrefs subclasses. This matters only
    // if no getPrefs call has run yet.
    prefsName = "global_config";
    // Runs when the class is first initialized, so AppContextHolder.setAppContext must already
    // have been called. The context is read here only once.
    sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getAppContext());
  }
  
  public static void setFirstRun(boolean first) {
    BasePrefs.putBoolean(P_FIRST_RUN, first);
  }

  /**
   * Returns the caller's default until setFirstRun stores a value.
   */
  public static boolean getFirstRun(boolean defaultValue) {
    return BasePrefs.getBoolean(P_FIRST_RUN, defaultValue);
  }
  
  public static void setDebugMode(boolean first) {
    BasePrefs.putBoolean(P_DEBUG_MOD, first);
  }

  public static boolean getDebugMode(boolean defaultValue) {
    return BasePrefs.getBoolean(P_DEBUG_MOD, defaultValue);
  }
  
  public static void setNewWatermarkNotify(boolean first) {
    BasePrefs.putBoolean(P_NEW_WATERMARK_NOTIFY, first);
  }

  public static boolean getNewWatermarkNotify(boolean defaultValue) {
    return BasePrefs.getBoolean(P_NEW_WATERMARK_NOTIFY, defaultValue);
  }
  
  public static void setFirstShow9Thumb(boolean first) {
    BasePrefs.putBoolean(P_FIRST_SHOW_9THUMB, first);
  }

  public static boolean getFirstShow9Thumb(boolean defaultValue) {
    return BasePrefs.getBoolean(P_FIRST_SHOW_9THUMB, defaultValue);
  }
  
  public static void setLastTid(String value) {
    // commitString writes synchronously, so the value is on disk when this returns.
    BasePrefs.commitString(P_WM_LAST_TID, value);
  }

  /**
   * Returns null when never set.
   */
  public static String getLastTid() {
    return BasePrefs.getString(P_WM_LAST_TID);
  }
  
  public static void setLastSid(String value) {
    BasePrefs.commitString(P_WM_LAST_SID, value);
  }

  public static String getLastSid() {
    return BasePrefs.getString(P_WM_LAST_SID);
  }
  
  public static void setLatestRemindTime(long lastest) {
    BasePrefs.putLong(P_LATEST_REMIND_TIME, lastest);
  }

  public static long getLatestRemindTime(long defaultValue) {
    return BasePrefs.getLong(P_LATEST_REMIND_TIME, defaultValue);
  }
  
  public static void setServerVersionCode(int value) {
    BasePrefs.putInt(P_SERVER_VCODE, value);
  }

  public static int getServerVersionCode(int defaultValue) {
    return BasePrefs.getInt(P_SERVER_VCODE, defaultValue);
  }
  
  /**
   * Stored as given; the getter returns the caller's default when unset.
   */
  public static void setServerVersionName(String value) {
    BasePrefs.putString(P_SERVER_VNAME, value);
  }

  public static String getServerVersionName(String defaultValue) {
    return BasePrefs.getString(P_SERVER_VNAME, defaultValue);
  }
  
  public static void setLastVersionCode(int value) {
    BasePrefs.putInt(P_LAST_VERSION_CODE, value);
  }
  
  /**
   * Returns true only if the key exists in the BasePrefs file, not in the default file. Any
   * exception, such as a null context making getPrefs fail, is logged and reported as false.
   */
  public static boolean hasKey(String key) {
    boolean b = false;
    try {
      b = getPrefs().contains(key);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return b;
  }
  
  
  /**
   * All four rotation values default to 0 when unset.
   */
  public static void setFrontCameraRotate(int rotate) {
    putInt(P_FRONT_CAMERA_ROTATE, rotate);
  }
  
  public static int getFrontCameraRotate() {
    return getInt(P_FRONT_CAMERA_ROTATE, 0);
  }
  
  
  public static void setBackCameraRotate(int rotate) {
    putInt(P_BACK_CAMERA_ROTATE, rotate);
  }
  
  public static int getBackCameraRotate() {
    return getInt(P_BACK_CAMERA_ROTATE, 0);
  }
  
  
  /**
   * Rotation values are stored as given, with no range enforced here.
   */
  public static void setCaptureFrontPhotoRotate(int rotate) {
    putInt(P_CAPTURE_FRONT_PHOTO_ROTATE, rotate);
  }
  
  public static int getCaptureFrontPhotoRotate() {
    return getInt(P_CAPTURE_FRONT_PHOTO_ROTATE, 0);
  }
  
  
  public static void setCaptureBackPhotoRotate(int rotate) {
    putInt(P_CAPTURE_BACK_PHOTO_ROTATE, rotate);
  }
  
  public static int getCaptureBackPhotoRotate() {
    return getInt(P_CAPTURE_BACK_PHOTO_ROTATE, 0);
  }
  
  
  public static void setNeedUpdateCameraRotation(boolean value) {
    putBoolean(P_NEED_UPDATE_CAMERA_ROTATION, value);
  }
  
  /**
   * Defaults to false through the one-argument getBoolean.
   */
  public static boolean getNeedUpdateCameraRotation() {
    return getBoolean(P_NEED_UPDATE_CAMERA_ROTATION);
  }
  
  /**
   * Stored as given, with no range check.
   */
  public static void setSilentMode(int value) {
    putInt(P_SET_SILENT, value);
  }
  
  /**
   * Returns 2 when never set.
   */
  public static int getSilentMode() {
    return getInt(P_SET_SILENT, 2);
  } 
  
  public static void setOriginalPic(int originalPic) {
    putInt(P_ORIGINAL_PIC, originalPic);
  }

  public static int getOriginalPic() {
    // Returns 1 when never set.
    return getInt(P_ORIGINAL_PIC, 1);
  }
  
  
  /**
   * Each tag gets its own key, so tag "t1" is stored under costomize_watermark_words_t1; a null
   * tag becomes the text "null" in the key.
   */
  public static void setCustomWatermarkWords(String tag, String words) {
    putString(P_CUSTOMIZE_WATERMARK_WORDS + tag, words);
  }
  
  public static String getCustomWatermarkWords(String tag) {
    String words = getString(P_CUSTOMIZE_WATERMARK_WORDS + tag);
    // Cuts the text at the first _$SUF$_ marker, so "Hi_$SUF$_2" reads back as "Hi". Text without
    // the marker, and null, pass through unchanged.
    if (words != null && words.indexOf("_$SUF$_") != -1) {
      words = words.substring(0, words.indexOf("_$SUF$_"));
    }
    return words;
  }
  
  /**
   * Sunrise and sunset times are kept as strings and returned as stored, or null when unset.
   */
  public static void setLastTimeSunrise(String lastTimeSunrise) {
    putString(P_LAST_TIME_SUNRISE, lastTimeSunrise);
  }

  public static String getLastTimeSunrise() {
    return getString(P_LAST_TIME_SUNRISE);
  }
    
  public static void setLastTimeSunset(String LastTimeSunset) {
    putString(P_LAST_TIME_SUNSET, LastTimeSunset);
  }

  public static String getLastTimeSunset() {
    return getString(P_LAST_TIME_SUNSET);
  }
  
  /**
   * Returns the caller's default until setLastRefreshTime stores a value.
   */
  public static long getLastRefreshTime(long defaultValue) {
    return getLong(P_LAST_REFRESH_TIME, defaultValue);
  }
  
  public static void setLastRefreshTime(long value) {
    putLong(P_LAST_REFRESH_TIME, value);
  }
  
  public static void setQqAuthorized(boolean qqAuthorized) {
    // Writes into the default preferences file but reuses applyEditor, so the choice between apply
    // and commit matches the other setters.
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putBoolean(P_TENCENT_QQ_AUTHORIZED, qqAuthorized);
    applyEditor(editor);
  }
  
  public static boolean getQqAuthorized() {
    return sharedPrefs.getBoolean(P_TENCENT_QQ_AUTHORIZED, false);
  }
  
  public static void setTencentUin(String tencentUin) {
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putString(P_TENCENT_UIN, tencentUin);
    applyEditor(editor);
  }
  
  public static String getTencentUin() {
    // Returns "" when unset; getTencentUinOrDefault lets the caller choose that value instead.
    return sharedPrefs.getString(P_TENCENT_UIN, "");
  }
  
  public static String getTencentUinOrDefault(String defaultUin) {
      return sharedPrefs.getString(P_TENCENT_UIN, defaultUin);
  }
  
  /**
   * Uses the same default-file storage as the QQ flag, and reads false when unset.
   */
  public static void setWeiboAuthorized(boolean weiboAuthorized) {
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putBoolean(P_WEIBO_AUTHORIZED, weiboAuthorized);
    applyEditor(editor);
  }
  
  public static boolean getWeiboAuthorized() {
    return sharedPrefs.getBoolean(P_WEIBO_AUTHORIZED, false);
  }
  
  public static String getScreenName(String defaultValue) {
    // This class has no setter for this key; it is read from the default file with the caller's
    // default.
    return sharedPrefs.getString(P_SCREEN_NAME, defaultValue);
  }
  
  /*
   * 当前版本push选中的天数，默认为7天
   */
  public static void setDaysToPush(int days) {
    BasePrefs.putInt(P_DAYS_TO_PUSH, days);
  }

  public static int getDaysToPush() {
    // Returns 7 when unset.
    return BasePrefs.getInt(P_DAYS_TO_PUSH, 7);
  }

  /*
   * 当前版本push选中的时间，默认为18：00
   */
  public static void setHourToPush(int hour){
    BasePrefs.putInt(P_HOURS_TO_PUSH, hour);
  }
  
  public static int getHourToPush(){
    // Returns 18 when unset.
    return BasePrefs.getInt(P_HOURS_TO_PUSH, 18);
  }
  
  /*
   * 当前版本push的文本，默认为“生活总有美好，水印陪你记录”
   */
  public static void setTextToPush(String text){
    BasePrefs.putString(P_TEXT_TO_PUSH, text);
  }
  
  public static String getTextToPush(){
    // Falls back to the fixed Chinese text shown above when unset.
    return BasePrefs.getString(P_TEXT_TO_PUSH, "生活总有美好，水印陪你记录");
  }
  
  /*
   * 最近一次登录的日期
   */
  public static void setLastLoginDay(int day){
    BasePrefs.putInt(P_LAST_LOGIN_DAY, day);
  }
  
  public static int getLastLoginDay(){
    // Returns 0 when unset.
    return BasePrefs.getInt(P_LAST_LOGIN_DAY, 0);
  }
  
  /*
   * 最近一次推送消息的日期
   */
  public static void setLastPushDay(int day){
    BasePrefs.putInt(P_LAST_PUSH_DAY, day);
  }
  
  public static int getLastPushDay(){
    // Returns 0 when unset.
    return BasePrefs.getInt(P_LAST_PUSH_DAY, 0);
  }
  
  public static void setCurVersion(int version){
    BasePrefs.putInt(P_CUR_VERSION, version);
  }
  
  public static int getCurVersion(){
    // Returns 0 when unset.
    return BasePrefs.getInt(P_CUR_VERSION, 0);
  }
  ///////////////////////////////////////////////////////////////////////////
  // //
  // Contstants //
  // //
  ///////////////////////////////////////////////////////////////////////////
  private static final String P_LAST_LOGIN_DAY = "lastLoginDay";
  /**
   * Key strings are stored as written; renaming any of them loses the values saved under the old
   * name.
   */
  private static final String P_CUR_VERSION = "curVersion";
  private static final String P_LAST_PUSH_DAY = "lastPushDay";
  private static final String P_DAYS_TO_PUSH = "daysToPush";
  private static final String P_HOURS_TO_PUSH = "hourToPush";
  private static final String P_TEXT_TO_PUSH = "textToPush";
  
  private static final String P_FIRST_RUN = "first_run";
  private static final String P_DEBUG_MOD = "debug_mod";
  
  private static final String P_LATEST_REMIND_TIME = "latestremindtime";
  private static final String P_SERVER_VCODE = "servervcode";
  /**
   * Written by setLastVersionCode; this class has no matching getter.
   */
  private static final String P_LAST_VERSION_CODE = "last_version_code";
  private static final String P_SERVER_VNAME = "servervname";
  
  private static final String P_WM_LAST_TID = "key_pref_wm_last_tid";
  private static final String P_WM_LAST_SID = "key_pref_wm_last_sid";
  private static final String P_NEW_WATERMARK_NOTIFY = "isNewWatermarkNotify";
  
  private static final String P_FRONT_CAMERA_ROTATE = "front_camera_rotate";
  private static final String P_BACK_CAMERA_ROTATE = "back_camera_rotate";
  private static final String P_CAPTURE_FRONT_PHOTO_ROTATE =
      "capture_front_photo_rotate";
  private static final String P_CAPTURE_BACK_PHOTO_ROTATE =
      "capture_back_photo_rotate";
  private static final String P_NEED_UPDATE_CAMERA_ROTATION =
      "need_update_camera_rotation";
  private static final String P_SET_SILENT = "set_silent";
  private static final String P_ORIGINAL_PIC = "original_pic";
  
  /**
   * This prefix is joined directly to the tag, so its exact text is part of every stored key.
   */
  private static final String P_CUSTOMIZE_WATERMARK_WORDS = "costomize_watermark_words_";
  
  private static final String P_LAST_TIME_SUNRISE = "last_time_sunrise";
  private static final String P_LAST_TIME_SUNSET = "last_time_sunset";
  private static final String P_LAST_REFRESH_TIME = "lastRefreshTime";

  private static final String P_FIRST_SHOW_9THUMB = "key_pref_first_show_9thumb";

  /**
   * These four keys live in the default preferences file reached through sharedPrefs, not in the
   * BasePrefs file.
   */
  private static final String P_TENCENT_QQ_AUTHORIZED = "tencent_qq_authorized";
  private static final String P_TENCENT_UIN = "tencent_uin";
  private static final String P_WEIBO_AUTHORIZED = "weibo_authorized";
  private static final String P_SCREEN_NAME = "screen_name";
}
