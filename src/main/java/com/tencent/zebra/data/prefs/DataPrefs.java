/*
 * Stores app data under fixed string keys through the static helpers of BasePrefs, with typed
 * getters and setters. It covers the last chosen anniversary for each type, the last chosen
 * location and the last known location. It also keeps a hometown and a second city with distances
 * to them, a JSON text of personal fields, and assorted flags and strings. Doubles are saved as
 * strings and parsed on read, and most getters fall back to a fixed default when a key is missing.
 */
package com.tencent.zebra.data.prefs;

import android.text.TextUtils;

import com.tencent.zebra.data.database.LocNameAndType;
import com.tencent.zebra.data.database.MemorialDayHistoryItem;
import com.tencent.zebra.ui.hometown.GeoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DataPrefs extends BasePrefs {

  static {
    // Runs on first use of a method declared in this class and sets the file name field that
    // BasePrefs shares with its other subclasses. It takes effect only if it runs before the first
    // getPrefs call.
    prefsName = "data_mgr_prefs";
  }

  /**
   * Returns false until setCopyAssetSuccess(true) has been stored.
   */
  public static boolean getCopyAssetSuccess() {
    return BasePrefs.getBoolean(P_COPY_ASSET_SUCCESS, false);
  }

  public static void setCopyAssetSuccess(boolean yes) {
    BasePrefs.putBoolean(P_COPY_ASSET_SUCCESS, yes);
  }

  /*********************************************/

  /*
   * type: 0 普通纪念日, 1 baby纪念日, 2 定制词库类型；未保存时返回null
   */
  public static MemorialDayHistoryItem getChosenAnniversary(
      MemorialDayHistoryItem memorialDayHistoryItem, final int type, final String tag) {
    // Each type reads its own set of three keys. Type 2 appends tag to each key, so tag "x" reads
    // last_chosen_customized_anni_namex, and the same for date and time.
    String aniName = null;
    String aniDate = null;
    long updateTime = 0;
    MemorialDayHistoryItem chosenItem = null;
    switch (type) {
    case 1:
      aniName = getString(LAST_CHOSEN_BABY_ANI_NAME);
      aniDate = getString(LAST_CHOSEN_BABY_ANI_DATE);
      updateTime = getLong(LAST_CHOSEN_BABY_ANI_TIME, 0L);
      break;
    case 2:
      aniName = getString(LAST_CHOSEN_CUSTOMIZED_ANI_NAME + tag);
      aniDate = getString(LAST_CHOSEN_CUSTOMIZED_ANI_DATE + tag);
      updateTime = getLong(LAST_CHOSEN_CUSTOMIZED_ANI_TIME + tag, 0L);
      break;
    case 0:
      aniName = getString(LAST_CHOSEN_ANI_NAME);
      aniDate = getString(LAST_CHOSEN_ANI_DATE);
      updateTime = getLong(LAST_CHOSEN_ANI_TIME, 0L);
      break;
    // Any other type leaves name and date null, which makes the method return null.
    default:
      break;
    }
    // An item is built only when both name and date were stored. A missing time on its own still
    // yields an item, with updateTime 0.
    if (aniName != null && aniDate != null) {
      chosenItem = new MemorialDayHistoryItem();
      chosenItem.name = aniName;
      chosenItem.date = aniDate;
      chosenItem.updateTime = updateTime;
    }

    return chosenItem;
  }

  /**
   * Uses the same keys as the getter, but sends every type other than 1 and 2, not just 0, to the
   * ordinary keys. Each field is written separately, and a null item throws NullPointerException.
   */
  public static void setChosenAnniversary(
      MemorialDayHistoryItem memorialDayHistoryItem, int type, String tag) {
    switch (type) {
    case 1:
      BasePrefs.putString(LAST_CHOSEN_BABY_ANI_NAME, memorialDayHistoryItem.name);
      BasePrefs.putString(LAST_CHOSEN_BABY_ANI_DATE, memorialDayHistoryItem.date);
      BasePrefs.putLong(LAST_CHOSEN_BABY_ANI_TIME,  memorialDayHistoryItem.updateTime);
      break;
    case 2:
      BasePrefs.putString(LAST_CHOSEN_CUSTOMIZED_ANI_NAME + tag, memorialDayHistoryItem.name);
      BasePrefs.putString(LAST_CHOSEN_CUSTOMIZED_ANI_DATE + tag, memorialDayHistoryItem.date);
      BasePrefs.putLong(LAST_CHOSEN_CUSTOMIZED_ANI_TIME + tag, memorialDayHistoryItem.updateTime);
      break;
    default:
      BasePrefs.putString(LAST_CHOSEN_ANI_NAME, memorialDayHistoryItem.name);
      BasePrefs.putString(LAST_CHOSEN_ANI_DATE, memorialDayHistoryItem.date);
      BasePrefs.putLong(LAST_CHOSEN_ANI_TIME, memorialDayHistoryItem.updateTime);
      break;
    }
  }
  
  public static void setCheckAnniversary(boolean checked) {
    BasePrefs.putBoolean(FORCE_ANNIVERSARY_CHECK, checked);
  }
  
  /**
   * Defaults to false when never set, through the one-argument getBoolean.
   */
  public static boolean getCheckAnniversary() {
    return BasePrefs.getBoolean(FORCE_ANNIVERSARY_CHECK);
  }

  /*********************************************/
  public static String getLastChosenLocationProvince(String defaultValue) {
     return getString(P_LAST_CHOSEN_LOCATION_PROVINCE, defaultValue);  
  }
  
  public static String getLastChosenLocationName(String defaultValue) {
    return getString(P_LAST_CHOSEN_LOCATION_NAME, defaultValue);
	}
  
  /**
   * The string fields come back null when never saved and "" when saved empty, because
   * setLastChosenLocation turns empty values into "".
   */
  public static LocNameAndType getLastChosenLocation() {
    LocNameAndType lnt = new LocNameAndType();
    lnt.name = BasePrefs.getString(P_LAST_CHOSEN_LOCATION_NAME);
    lnt.type = BasePrefs.getString(P_LAST_CHOSEN_LOCATION_TYPE);
    lnt.provinceName = BasePrefs.getString(P_LAST_CHOSEN_LOCATION_PROVINCE);
    lnt.countryName = BasePrefs.getString(P_LAST_CHOSEN_LOCATION_COUNTRY_NAME);
    
    
    // These keep -1.0 if parsing fails, while a missing key parses its "0" default to 0.0 instead.
    // Latitude is parsed first, so if only longitude fails, the result has the real latitude and a
    // longitude of -1.0.
    double latitude = -1.0;
    double longitude = -1.0;
    String sLat = BasePrefs.getString(P_LAST_CHOSEN_LOCATION_LATITUDE, "0");
    String sLon = BasePrefs.getString(P_LAST_CHOSEN_LOCATION_LONGITUDE, "0");
    try {
      latitude = Double.parseDouble(sLat);
      longitude = Double.parseDouble(sLon);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    lnt.longitude = longitude;
    lnt.latitude = latitude;
    return lnt;
  }
  
  /**
   * A null argument stores nothing. Otherwise all six keys are written, with empty text stored as
   * "" and coordinates stored through String.valueOf.
   */
  public static void setLastChosenLocation(final LocNameAndType lnt) {
    if (lnt == null) {
      return;
    }
    BasePrefs.putString(P_LAST_CHOSEN_LOCATION_NAME, TextUtils.isEmpty(lnt.name) ? "" : lnt.name);
    BasePrefs.putString(P_LAST_CHOSEN_LOCATION_TYPE, TextUtils.isEmpty(lnt.type) ? "" : lnt.type);
    BasePrefs.putString(P_LAST_CHOSEN_LOCATION_PROVINCE, TextUtils.isEmpty(lnt.provinceName) ? "" : lnt.provinceName);
    BasePrefs.putString(P_LAST_CHOSEN_LOCATION_COUNTRY_NAME, TextUtils.isEmpty(lnt.countryName) ? "" : lnt.countryName);
    BasePrefs.putString(P_LAST_CHOSEN_LOCATION_LATITUDE, String.valueOf(lnt.latitude));
    BasePrefs.putString(P_LAST_CHOSEN_LOCATION_LONGITUDE, String.valueOf(lnt.longitude));
  }

  /**
   * Takes longitude first, and getLastLocation returns the pair in the same lon, lat order.
   */
  public static void setLastLocation(double lon, double lat) {
    BasePrefs.putString(P_LAST_LOCATION_LATITUDE, String.valueOf(lat));
    BasePrefs.putString(P_LAST_LOCATION_LONGITUDE, String.valueOf(lon));
  }
  
  public static double[] getLastLocation() {
    // Missing keys give -1.0. Parse errors are not caught here, and within this class only
    // setLastLocation writes these keys, always as numbers.
    double lon = Double.parseDouble(BasePrefs.getString(P_LAST_LOCATION_LONGITUDE, "-1"));
    double lat = Double.parseDouble(BasePrefs.getString(P_LAST_LOCATION_LATITUDE, "-1"));
    return new double[] { lon, lat };
  }
  
  /**
   * Latitude and longitude are kept as the caller's strings and are parsed only when a distance is
   * requested.
   */
  public static void setStoredHometown(final String hometown, final String latitude, final String longitude) {
    BasePrefs.putString(P_LAST_STORED_HOMETOWN, hometown);
    BasePrefs.putString(P_LAST_STORED_HOMETOWN_LATITUDE, latitude);
    BasePrefs.putString(P_LAST_STORED_HOMETOWN_LONGITUDE, longitude);
  }
  
  public static String getStoredHometown() {
    // Returns a fixed Chinese prompt string when no hometown was stored.
    String hometown = BasePrefs.getString(P_LAST_STORED_HOMETOWN, "选择家乡");
    return hometown;
  }
  
  public static String getHometownDistance(final double latitude, final double longitude) {
    final String storedLatitude = BasePrefs.getString(P_LAST_STORED_HOMETOWN_LATITUDE, "NA");
    final String storedLongitude = BasePrefs.getString(P_LAST_STORED_HOMETOWN_LONGITUDE, "NA");
    
    // "NA" marks a coordinate that was never stored, and in that case the result is "-" rather
    // than a number.
    if(storedLatitude.equals("NA") || storedLongitude.equals("NA")){
      return "-";
    }

    // Double.valueOf throws NumberFormatException, which is not caught here, if a stored
    // coordinate string is not a number.
    double distance = GeoUtils.distance(Double.valueOf(storedLatitude), Double.valueOf(storedLongitude), latitude, longitude);
    // The cast binds before the division, so 12345.9 becomes 12345 and then 12; the result
    // truncates toward zero.
    int kmDistance = (int)distance / 1000;
    return String.valueOf(kmDistance);
  }
  
  /**
   * Uses the same storage scheme as setStoredHometown, under separate keys.
   */
  public static void setStoredLovercity(final String lovercity, final String latitude, final String longitude) {
    BasePrefs.putString(P_LAST_STORED_LOVERCITY, lovercity);
    BasePrefs.putString(P_LAST_STORED_LOVERCITY_LATITUDE, latitude);
    BasePrefs.putString(P_LAST_STORED_LOVERCITY_LONGITUDE, longitude);
  }
  
  public static String getStoredLovercity() {
    String lovercity = BasePrefs.getString(P_LAST_STORED_LOVERCITY, "选择城市");
    return lovercity;
  }
  
  /**
   * Follows the same steps and the same "NA" to "-" handling as getHometownDistance, against the
   * second city's stored coordinates.
   */
  public static String getLovercityDistance(final double latitude, final double longitude) {
    String storedLatitude = BasePrefs.getString(P_LAST_STORED_LOVERCITY_LATITUDE, "NA");
    String storedLongitude = BasePrefs.getString(P_LAST_STORED_LOVERCITY_LONGITUDE, "NA");
    
    if(storedLatitude.equals("NA") || storedLongitude.equals("NA")){
      return "-";
    }

    double distance = GeoUtils.distance(Double.valueOf(storedLatitude), Double.valueOf(storedLongitude), latitude, longitude);
    int kmDistanceINT = (int)distance / 1000;
    String kmDistance = String.valueOf(kmDistanceINT);
    return kmDistance;
  }
  
  /**
   * Returns "{}" when nothing is stored, which putPersonalInfo treats as an empty object.
   */
  public static String getPersonalJsonInfo() {
    return BasePrefs.getString(P_PERSONAL_JSON_INFO, "{}");
  }

  public static void setPersonalJsonInfo(final String jsonInfo) {
    BasePrefs.putString(P_PERSONAL_JSON_INFO, jsonInfo);
  }

  /**
   * Merges one field into the stored JSON object and saves it back. For example, stored {"a":"1"}
   * plus ("b","2") gives an object with both a and b, and an existing field with the same name is
   * replaced.
   */
  public static void putPersonalInfo(final String field, final String value) {
    try {
      String personalInfo = getPersonalJsonInfo();
      JSONObject infoJson = null;
      if (personalInfo != null) {
        if (personalInfo.equals("{}")) {
          infoJson = new JSONObject();
        } else {
          // Stored text that is not valid JSON throws here; the outer catch logs it and nothing is
          // saved.
          infoJson = new JSONObject(personalInfo);
        }
      }
      if (infoJson != null) {
        try {
          // If adding the field fails, the failure is logged and the object is still saved without
          // it.
          infoJson.put(field, value);
        } catch (JSONException je) {
          je.printStackTrace();
        }
        personalInfo = infoJson.toString();
      }
      setPersonalJsonInfo(personalInfo);
    } catch (JSONException je) {
      je.printStackTrace();
    }
  }

  public static double getLastShutButtonPressAltitude() {
     // Returns -10000.0 when no altitude was recorded. The default goes through String.valueOf and
     // back through parseDouble.
     return Double.parseDouble(BasePrefs.getString(P_SHUT_BUTTON_PRESS_ALTITUDE, String.valueOf(-10000.0)));
  }
  
  public static void setLastShutButtonPressAltitude(double altitude) {
    BasePrefs.putString(P_SHUT_BUTTON_PRESS_ALTITUDE, String.valueOf(altitude));
  }
  
  public static void setTodayRecommendShow(int today) {
    BasePrefs.putInt(TODAY_RECOMMEND_SHOW, today);
  }

  public static int getTodayRecommendShow(int defaultValue) {
    return BasePrefs.getInt(TODAY_RECOMMEND_SHOW, defaultValue);
  }

  public static void setTodayRecommendIconName(String name) {
    BasePrefs.putString(TODAY_RECOMMEND_ICON_NAME, name);
  }

  public static String getTodayRecommendIconName() {
    // Returns an empty string, not null, when unset.
    return BasePrefs.getString(TODAY_RECOMMEND_ICON_NAME, "");
  }
  
  /**
   * The splash values are only written in this class and never read.
   */
  public static void setSplashStartTime(long time) {
    BasePrefs.putLong(P_SPLASH_START_TIME_, time);
  }
  
  public static void setSplashEndTime(long time) {
    BasePrefs.putLong(P_SPLASH_END_TIME_, time);
  }
  
  public static void setSplashLocation(String location) {
    BasePrefs.putString(P_SPLASH_LOCATION_, location);
  }
  
  public static void setDataReport(String dataReport) {
    BasePrefs.putString(P_DATA_REPROT, dataReport);
  }
  
  public static String getDataReport(String defaultValue) {
    return BasePrefs.getString(P_DATA_REPROT, defaultValue);
  }
  
  public static void setWmUuid(String uuid) {
    BasePrefs.putString(P_WM_UUID, uuid);
  }
  
  public static String getWmUuid() {
    // Returns null until setWmUuid runs, since the one-argument getString defaults to null.
    return BasePrefs.getString(P_WM_UUID);
  }
  
  public static void setPathSavePre(String path) {
    BasePrefs.putString(P_PATH_SAVE_PRE, path);
  }
  
  public static String getPathSavePre(String defaultPath) {
    return BasePrefs.getString(P_PATH_SAVE_PRE, defaultPath);
  }
  
  public static void setQzVip(boolean qzVip) {
    BasePrefs.putBoolean(P_USER_IS_QZVIP, qzVip);
  }
  
  public static boolean getQzVip() {
    // Returns false when never set.
    return BasePrefs.getBoolean(P_USER_IS_QZVIP);
  }

  /*
   * 普通纪念日
   */
  private static final String LAST_CHOSEN_ANI_NAME = "last_chosen_anni_name";
  /**
   * Like every key string in this class, this text is what is stored on the device. Changing it
   * leaves values saved under the old text unreadable by these methods.
   */
  private static final String LAST_CHOSEN_ANI_DATE = "last_chosen_anni_date";
  private static final String LAST_CHOSEN_ANI_TIME = "last_chosen_anni_time";
  /*
   * baby纪念日
   */
  private static final String LAST_CHOSEN_BABY_ANI_NAME = "last_chosen_baby_anni_name";
  private static final String LAST_CHOSEN_BABY_ANI_DATE = "last_chosen_baby_anni_date";
  private static final String LAST_CHOSEN_BABY_ANI_TIME = "last_chosen_baby_anni_time";

  /*
   * 定制词库类型
   */
  private static final String LAST_CHOSEN_CUSTOMIZED_ANI_NAME = "last_chosen_customized_anni_name";
  /**
   * The customized keys are prefixes: the tag is appended directly, with no separator.
   */
  private static final String LAST_CHOSEN_CUSTOMIZED_ANI_DATE = "last_chosen_customized_anni_date";
  private static final String LAST_CHOSEN_CUSTOMIZED_ANI_TIME = "last_chosen_customized_anni_time";
  
  
  /*
   * 是否检查自动选择纪念日
   */
  private static final String FORCE_ANNIVERSARY_CHECK = "check_anniversary";
  
  /********************************************************/

  private static final String P_LAST_CHOSEN_LOCATION_NAME = "last_chosen_location_name";
  private static final String P_LAST_CHOSEN_LOCATION_TYPE = "last_chosen_location_type";
  private static final String P_LAST_CHOSEN_LOCATION_PROVINCE = "last_chosen_location_province";
  private static final String P_LAST_CHOSEN_LOCATION_COUNTRY_NAME = "last_chosen_location_country_name";
  /**
   * Stored as text from String.valueOf(double), so they parse back with Double.parseDouble.
   */
  private static final String P_LAST_CHOSEN_LOCATION_LATITUDE = "last_chosen_location_latitude";
  private static final String P_LAST_CHOSEN_LOCATION_LONGITUDE = "last_chosen_location_longitude";
  private static final String P_LAST_LOCATION_LATITUDE = "last_location_latitude";
  private static final String P_LAST_LOCATION_LONGITUDE = "last_location_longitude";
  
  private static final String P_LAST_STORED_HOMETOWN = "last_stored_hometown";
  /**
   * These hold whatever strings setStoredHometown was given; when they are absent, the getters see
   * "NA".
   */
  private static final String P_LAST_STORED_HOMETOWN_LATITUDE = "last_stored_hometown_latitude";
  private static final String P_LAST_STORED_HOMETOWN_LONGITUDE = "last_stored_hometown_longitude";
  private static final String P_LAST_STORED_LOVERCITY = "last_stored_lovercity";
  private static final String P_LAST_STORED_LOVERCITY_LATITUDE = "last_stored_lovercity_latitude";
  private static final String P_LAST_STORED_LOVERCITY_LONGITUDE = "last_stored_lovercity_longitude";
  private static final String P_PERSONAL_JSON_INFO = "personal_json_info";
  /*
   * 保存快门按下时的海拔高度
   */
  private static final String P_SHUT_BUTTON_PRESS_ALTITUDE = "last_shut_button_press_altitude";

  private static final String P_COPY_ASSET_SUCCESS = "prefs_tag_copy_asset_success";
  // 是推荐拍照拍摄的时的图标显示
  private static final String TODAY_RECOMMEND_SHOW = "today_recommend_show";
  // 图标名
  private static final String TODAY_RECOMMEND_ICON_NAME = "today_recommend_icon_name";

  private static final String P_SPLASH_START_TIME_ = "splash_start_time";
  private static final String P_SPLASH_END_TIME_ = "splash_end_time";
  private static final String P_SPLASH_LOCATION_ = "splash_location";
  private static final String P_DATA_REPROT = "data_report";
  private static final String P_WM_UUID = "wm_uuid";
  /**
   * The double underscore is part of the stored key and must stay as written.
   */
  private static final String P_PATH_SAVE_PRE = "path__save_pre";
  private static final String P_USER_IS_QZVIP = "key_user_is_qz_vip"; 
}
