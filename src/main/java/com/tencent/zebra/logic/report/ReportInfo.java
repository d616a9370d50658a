/*
 * Holds one report record as flat fields and moves it between forms: a JSONObject through
 * toJsonString and the String constructor, a debug string through toString, and two parameter maps
 * through fillMap. Unset ints and longs hold -999 and unset strings are empty. toString and
 * fillMap find fields by reflection, so a new String, int or long field reaches them
 * automatically. The JSON constructor and toJsonString list keys by hand and must be updated
 * together. createWithCurrentWatermarkInfo adds the current watermark's id, category, scene,
 * caption, event and decibel data to the event codes.
 */
package com.tencent.zebra.logic.report;

import android.text.TextUtils;

import com.tencent.zebra.data.database.MemorialDayHistoryItem;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.watermark.ConfigCache;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportInfo
{
  /**
   * Marks an unset int or long. fillMap does not skip static fields, so it also reads this
   * constant, finds -999 and leaves it out like any unset number.
   */
  private static final int INVALID_VALUE = -999;
  /**
   * String fields start empty: fillMap leaves them out of props, and toJsonString writes them as
   * "".
   */
  private String resolution = "";
  private String market = "";
  private int opl1 = INVALID_VALUE;
  private int opl2 = INVALID_VALUE;
  private int opl3 = INVALID_VALUE;
  private long uin = INVALID_VALUE;
  private String qzoneid = "";
  private String otheraccounts = "";
  private String optime = "";
  private String net = "";
  private String categoryid = "";
  private String wmid = "";
  private String sceneid = "";
  private String textid = "";
  private String eventid = "";
  private long gpslon = INVALID_VALUE;
  private long gpslat = INVALID_VALUE;
  private String wmspecial = "";
  private String wmspecialnum = "";
  private String refer = "";
  private String camera = "";
  private String flashlight = "";
  private int ret = INVALID_VALUE;
  private String initialsize = "";
  /**
   * Unlike the other numbers, these two start at 0 rather than -999, so fillMap always puts them
   * in params.
   */
  private int lvjing = 0;
  private int armv7 = 0;
  
  public ReportInfo() {}
  
  /**
   * Requires every key that toJsonString writes. getString, getInt and getLong throw JSONException
   * for a missing key, so partial JSON fails rather than leaving defaults.
   */
  public ReportInfo(String jsonObject)
    throws JSONException
  {
    JSONObject info = new JSONObject(jsonObject);
    if (info != null)
    {
      this.resolution = info.getString("resolution");
      this.market = info.getString("market");
      this.opl1 = info.getInt("opl1");
      this.opl2 = info.getInt("opl2");
      this.opl3 = info.getInt("opl3");
      this.uin = info.getLong("uin");
      this.qzoneid = info.getString("qzoneid");
      this.otheraccounts = info.getString("otheraccounts");
      this.optime = info.getString("optime");
      this.net = info.getString("net");
      this.categoryid = info.getString("categoryid");
      this.wmid = info.getString("wmid");
      this.sceneid = info.getString("sceneid");
      this.textid = info.getString("textid");
      this.eventid = info.getString("eventid");
      this.gpslon = info.getLong("gpslon");
      this.gpslat = info.getLong("gpslat");
      this.wmspecial = info.getString("wmspecial");
      this.wmspecialnum = info.getString("wmspecialnum");
      this.refer = info.getString("refer");
      this.camera = info.getString("camera");
      this.flashlight = info.getString("flashlight");
      this.ret = info.getInt("ret");
      this.initialsize = info.getString("initialsize");
      this.lvjing = info.getInt("lvjing");
      this.armv7 = info.getInt("armv7");
    }
  }
  
  /**
   * Writes all 26 fields under their own names, with unset numbers as -999. Null strings become ""
   * because JSONObject.put removes a key given null, and the String constructor needs every key
   * back.
   */
  public JSONObject toJsonString()
    throws JSONException
  {
    JSONObject info = new JSONObject();
    info.put("resolution", TextUtils.isEmpty(this.resolution) ? "" : this.resolution);
    info.put("market", TextUtils.isEmpty(this.market) ? "" : this.market);
    info.put("opl1", this.opl1);
    info.put("opl2", this.opl2);
    info.put("opl3", this.opl3);
    info.put("uin", this.uin);
    info.put("qzoneid", TextUtils.isEmpty(this.qzoneid) ? "" : this.qzoneid);
    info.put("otheraccounts", TextUtils.isEmpty(this.otheraccounts) ? "" : this.otheraccounts);
    info.put("optime", TextUtils.isEmpty(this.optime) ? "" : this.optime);
    info.put("net", TextUtils.isEmpty(this.net) ? "" : this.net);
    info.put("categoryid", TextUtils.isEmpty(this.categoryid) ? "" : this.categoryid);
    info.put("wmid", TextUtils.isEmpty(this.wmid) ? "" : this.wmid);
    info.put("sceneid", TextUtils.isEmpty(this.sceneid) ? "" : this.sceneid);
    info.put("textid", TextUtils.isEmpty(this.textid) ? "" : this.textid);
    info.put("eventid", TextUtils.isEmpty(this.eventid) ? "" : this.eventid);
    info.put("gpslon", this.gpslon);
    info.put("gpslat", this.gpslat);
    info.put("wmspecial", TextUtils.isEmpty(this.wmspecial) ? "" : this.wmspecial);
    info.put("wmspecialnum", TextUtils.isEmpty(this.wmspecialnum) ? "" : this.wmspecialnum);
    info.put("refer", TextUtils.isEmpty(this.refer) ? "" : this.refer);
    info.put("camera", TextUtils.isEmpty(this.camera) ? "" : this.camera);
    info.put("flashlight", TextUtils.isEmpty(this.flashlight) ? "" : this.flashlight);
    info.put("ret", this.ret);
    info.put("initialsize", TextUtils.isEmpty(this.initialsize) ? "" : this.initialsize);
    info.put("lvjing", this.lvjing);
    info.put("armv7", this.armv7);
    return info;
  }
  
  public String getResolution()
  {
    return this.resolution;
  }
  
  public void setResolution(String resolution)
  {
    this.resolution = resolution;
  }
  
  public String getMarket()
  {
    return this.market;
  }
  
  public void setMarket(String market)
  {
    this.market = market;
  }
  
  public int getOpl1()
  {
    return this.opl1;
  }
  
  public void setOpl1(int opl1)
  {
    this.opl1 = opl1;
  }
  
  public int getOpl2()
  {
    return this.opl2;
  }
  
  public void setOpl2(int opl2)
  {
    this.opl2 = opl2;
  }
  
  public int getOpl3()
  {
    return this.opl3;
  }
  
  public void setOpl3(int opl3)
  {
    this.opl3 = opl3;
  }
  
  public long getUin()
  {
    return this.uin;
  }
  
  public void setUin(long uin)
  {
    this.uin = uin;
  }
  
  public String getQzoneid()
  {
    return this.qzoneid;
  }
  
  public void setQzoneid(String qzoneid)
  {
    this.qzoneid = qzoneid;
  }
  
  public String getOtheraccounts()
  {
    return this.otheraccounts;
  }
  
  public void setOtheraccounts(String otheraccounts)
  {
    this.otheraccounts = otheraccounts;
  }
  
  public String getOptime()
  {
    return this.optime;
  }
  
  public void setOptime(String optime)
  {
    this.optime = optime;
  }
  
  public String getNet()
  {
    return this.net;
  }
  
  public void setNet(String net)
  {
    this.net = net;
  }
  
  public String getCategoryid()
  {
    return this.categoryid;
  }
  
  public void setCategoryid(String categoryid)
  {
    this.categoryid = categoryid;
  }
  
  public String getWmid()
  {
    return this.wmid;
  }
  
  public void setWmid(String wmid)
  {
    this.wmid = wmid;
  }
  
  public String getSceneid()
  {
    return this.sceneid;
  }
  
  public void setSceneid(String sceneid)
  {
    this.sceneid = sceneid;
  }
  
  public String getTextid()
  {
    return this.textid;
  }
  
  public void setTextid(String textid)
  {
    this.textid = textid;
  }
  
  public String getEventid()
  {
    return this.eventid;
  }
  
  public void setEventid(String eventid)
  {
    this.eventid = eventid;
  }
  
  public long getGpslon()
  {
    return this.gpslon;
  }
  
  public void setGpslon(long gpslon)
  {
    this.gpslon = gpslon;
  }
  
  public long getGpslat()
  {
    return this.gpslat;
  }
  
  public void setGpslat(long gpslat)
  {
    this.gpslat = gpslat;
  }
  
  public String getWmspecial()
  {
    return this.wmspecial;
  }
  
  public void setWmspecial(String wmspecial)
  {
    this.wmspecial = wmspecial;
  }
  
  public String getWmspecialnum()
  {
    return this.wmspecialnum;
  }
  
  public void setWmspecialnum(String wmspecialnum)
  {
    this.wmspecialnum = wmspecialnum;
  }
  
  public String getRefer()
  {
    return this.refer;
  }
  
  public void setRefer(String refer)
  {
    this.refer = refer;
  }
  
  public String getCamera()
  {
    return this.camera;
  }
  
  public void setCamera(String camera)
  {
    this.camera = camera;
  }
  
  public String getFlashlight()
  {
    return this.flashlight;
  }
  
  public void setFlashlight(String flashlight)
  {
    this.flashlight = flashlight;
  }
  
  public int getRet()
  {
    return this.ret;
  }
  
  public void setRet(int ret)
  {
    this.ret = ret;
  }
  
  public String getInitialsize()
  {
    return this.initialsize;
  }
  
  public void setInitialsize(String initialsize)
  {
    this.initialsize = initialsize;
  }
  
  public int getLvjing()
  {
    return this.lvjing;
  }
  
  public void setLvjing(int lvjing)
  {
    this.lvjing = lvjing;
  }
  
  public int getArmv7()
  {
    return this.armv7;
  }
  
  public void setArmv7(int armv7)
  {
    this.armv7 = armv7;
  }
  
  /**
   * Builds "ReportInfo###" followed by name=value; for each non-null, non-static, non-final field,
   * for example "opl1=10;". An empty string appears as "qzoneid=;". Field order follows
   * getDeclaredFields, which does not promise declaration order.
   */
  @Override
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    // Because getClass() is used here and in fillMap, a subclass would report its own name and
    // reflect only its own declared fields, not ReportInfo's.
    buffer.append(getClass().getSimpleName()).append("###");
    try
    {
      Field[] fields = getClass().getDeclaredFields();
      if ((fields == null) || (fields.length == 0)) {
        return buffer.toString();
      }
      for (Field field : fields)
      {
        if (field != null)
        {
          boolean isAccessible = field.isAccessible();
          try
          {
            // only instance fields are listed
            if ((!Modifier.isFinal(field.getModifiers())) && (!Modifier.isStatic(field.getModifiers())))
            {
              field.setAccessible(true);
              
              Object value = field.get(this);
              if (value != null) {
                buffer.append(field.getName()).append("=").append(value).append(";");
              }
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
          finally
          {
            field.setAccessible(isAccessible);
          }
        }
      }
      return buffer.toString();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return buffer.toString();
  }
  
  /**
   * Puts non-empty String fields into props and int or long fields other than -999 into params,
   * both keyed by field name and value as text. Existing entries stay, and same-named ones are
   * overwritten. Example: create(10, 90) then setRet(0) gives params opl1=10, opl2=90, ret=0,
   * lvjing=0, armv7=0, and props stays empty. A failure on one field, such as a null map, is
   * logged and that field is dropped.
   */
  public void fillMap(HashMap<String, String> params, HashMap<String, String> props)
  {
    try
    {
      Field[] fields = getClass().getDeclaredFields();
      if ((fields == null) || (fields.length == 0)) {
        return;
      }
      for (Field field : fields)
      {
        if (field != null)
        {
          boolean isAccessible = field.isAccessible();
          try
          {
            field.setAccessible(true);
            if (isString(field))
            {
              String value = (String)field.get(this);
              if (!TextUtils.isEmpty(value)) {
                props.put(field.getName(), value);
              }
            }
            else if (isInt(field))
            {
              int value = field.getInt(this);
              if (value != INVALID_VALUE) {
                params.put(field.getName(), String.valueOf(value));
              }
            }
            else if (isLong(field))
            {
              long value = field.getLong(this);
              if (value != INVALID_VALUE) {
                params.put(field.getName(), String.valueOf(value));
              }
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
          finally
          {
            field.setAccessible(isAccessible);
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * An opl3 of -1 means "not given": opl3 then stays -999 and fillMap omits it, so create(1, 2)
   * and create(1, 2, -1) give the same record. Any other value, including 0, is stored.
   */
  public static ReportInfo create(int opl1, int opl2, int opl3)
  {
    ReportInfo info = new ReportInfo();
    try
    {
      info.setOpl1(opl1);
      info.setOpl2(opl2);
      if (opl3 != -1) {
        info.setOpl3(opl3);
      }
      return info;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return info;
  }
  
  public static ReportInfo create(int opl1, int opl2)
  {
    return create(opl1, opl2, -1);
  }
  
  /**
   * The track id comes from the WatermarkManager in the watermark package, not the logic.mgr one
   * imported above. If that call throws or returns an empty id, the record keeps only its codes.
   */
  public static ReportInfo createWithCurrentWatermarkInfo(int opl1, int opl2)
  {
    ReportInfo info = create(opl1, opl2);
    try
    {
      info.setWmid(com.tencent.zebra.watermark.WatermarkManager.getInstance().getCurrentTrack());
      fillWatermarkInfo(info, info.getWmid());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return info;
  }
  
  /**
   * Four separate try blocks (category, scene plus caption, memorial day, decibel) let a failure
   * in one be logged while later ones still run. A failure in the scene lookup also skips the
   * caption, which shares its block.
   */
  private static void fillWatermarkInfo(ReportInfo info, String wmId)
  {
    if ((info == null) || (TextUtils.isEmpty(wmId))) {
      return;
    }
    try
    {
      // categoryid takes the path that the logic.mgr WatermarkManager returns for this id.
      String categoryId = WatermarkManager.getInstance().getWatermarkPath(wmId);
      info.setCategoryid(categoryId);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      // Resource 0 of the watermark names a ConfigCache attribute, and sceneid is set only when
      // that attribute holds a String.
      String idScene = com.tencent.zebra.watermark.WatermarkManager.getInstance().getResource(wmId, 0);
      if (!TextUtils.isEmpty(idScene))
      {
        Object sceneId = ConfigCache.getInstance().getAttr(idScene);
        if ((sceneId instanceof String)) {
          info.setSceneid((String)sceneId);
        }
      }
      String captionId = com.tencent.zebra.watermark.WatermarkManager.getInstance().getResource(wmId, 1);
      if (!TextUtils.isEmpty(captionId))
      {
        Object caption = ConfigCache.getInstance().getAttr(captionId);
        String textId = "";
        if (caption == null)
        {
          // fall back to the string variant of the caption attribute
          caption = ConfigCache.getInstance().getAttr(captionId + "String");
          if ((caption instanceof String)) {
            textId = (String)caption;
          }
        }
        else if ((caption instanceof String))
        {
          textId = (String)caption;
        }
        // textid ends as the caption text read through getCaption after buildItemList for this
        // watermark, or "0" when there is no caption attribute string or no caption text. With no
        // resource 1, textid stays empty.
        if (TextUtils.isEmpty(textId)) {
          info.setTextid("0");
        } else {
          com.tencent.zebra.watermark.WatermarkManager.getInstance().buildItemList(wmId, "", captionId, null);
          String text = com.tencent.zebra.watermark.WatermarkManager.getInstance().getCaption(wmId);
          if (!TextUtils.isEmpty(text)) {
            info.setTextid(text);
          } else {
            info.setTextid("0");
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      // Only these two watermarks set eventid, with getMemorialDay called using 0 for memorialDay
      // and 1 for babymemorialDay. A null item leaves eventid empty.
      if ("memorialDay".equals(wmId))
      {
        MemorialDayHistoryItem memorialInfo = WatermarkManager.getInstance().getMemorialDay(0, null);
        if (memorialInfo != null)
        {
          if (memorialInfo.updateTime == 0L) {
            info.setEventid("0");
          } else {
            info.setEventid("1");
          }
        }
      }
      else if ("babymemorialDay".equals(wmId))
      {
        MemorialDayHistoryItem memorialInfo = WatermarkManager.getInstance().getMemorialDay(1, null);
        if (memorialInfo != null)
        {
          if (memorialInfo.updateTime == 0L) {
            info.setEventid("0");
          } else {
            info.setEventid("1");
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      // For the two decibel watermarks, wmspecial and wmspecialnum are set together, and only when
      // the "db" attribute is a String.
      if (("decibelIcon".equals(wmId)) || ("decibelDashboard".equals(wmId)))
      {
        String db = ConfigCache.getInstance().getAttr("db");
        if ((db instanceof String))
        {
          info.setWmspecial("0");
          info.setWmspecialnum(db);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Each test accepts both the boxed and the primitive class. Every field here is a String, int or
   * long, so each matches exactly one test.
   */
  private boolean isString(Field field)
  {
    if (field == null) {
      return false;
    }
    return field.getType().equals(String.class);
  }
  
  private boolean isInt(Field field)
  {
    if (field == null) {
      return false;
    }
    return (field.getType().equals(Integer.class)) || (field.getType().equals(Integer.TYPE));
  }
  
  private boolean isLong(Field field)
  {
    if (field == null) {
      return false;
    }
    return (field.getType().equals(Long.class)) || (field.getType().equals(Long.TYPE));
  }
}
