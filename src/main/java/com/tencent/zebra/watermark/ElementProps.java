/*
 * Typed, null-tolerant reads from a watermark element's integer-keyed property map. Every getter
 * checks for a null map or a missing key and returns a default (0, false, 0f or null). Only the
 * integer getters also check the value's type. The other getters cast directly, so a stored value
 * of another type fails the cast. The constants are the keys the layout code uses; the x-prefixed
 * position and size keys are chosen when the current degree is 0.
 */
package com.tencent.zebra.watermark;

import com.tencent.zebra.opensource.ParamMap;

import java.util.ArrayList;

/**
 * 属性访问
 */
public final class ElementProps {

  // ~ 基本属性
  public static final int _id = 1;
  public static final int _left = 3;
  public static final int _top = 4;
  public static final int _width = 5;
  public static final int _height = 6;
  public static final int _xleft = 7;
  public static final int _xtop = 8;
  public static final int _xwidth = 9;
  public static final int _xheight = 10;
  public static final int _ptop = 11;
  public static final int _pbottom = 12;
  public static final int _pleft = 13;
  public static final int _pright = 14;
  public static final int _url = 15;
  public static final int _images = 16;
  public static final int _vi = 19;
  public static final int _purl = 100;
  public static final int _lurl = 101;
  public static final int _stext = 105;

  // ///////////////////////// 属性访问 //////////////////////////

  public static int getInt(ParamMap<Object> props, int key) {
    // Returns 0 if the map is null, the key is absent, or the value is not an Integer, so a
    // missing position reads as 0.
    return (null == props || null == props.get(key) || !(props.get(key) instanceof Integer)) ? 0 : (Integer) props.get(key);
  }

  public static int getIntOrDefault(ParamMap<Object> props, int key, int defaultValue) {
    // Same checks as getInt, but the caller chooses the fallback value.
    return (null == props || null == props.get(key) || !(props.get(key) instanceof Integer)) ? defaultValue : (Integer) props.get(key);
  }

  public static String getString(ParamMap<Object> props, int key) {
    // Has no type check, so the stored value must be a String.
    return (null == props || null == props.get(key)) ? null : (String) props.get(key);
  }

  public static boolean getBoolean(ParamMap<Object> props, int key) {
    // A missing key reads as false. A present value must be a Boolean.
    return (null == props || null == props.get(key)) ? false : (Boolean) props.get(key);
  }

  public static float getFloat(ParamMap<Object> props,int key){
    // A missing key reads as 0f. A present value must be a Float.
    return (null == props || null == props.get(key)) ? 0f : (Float) props.get(key);
  }

  public static Object[] getArray(ParamMap<Object> props, int key) {
    Object object = null;
    if (null != props && null != props.get(key)) {
      Object temp = props.get(key);
      // Returns a shallow clone, so callers may reorder or replace entries without touching the
      // map's array. The stored value must be an Object[].
      object = ((Object[]) temp).clone();
    }
    return (object != null) ? (Object[]) object : null;
  }

  public static ArrayList<String> getStringList(ParamMap<Object> props, int key) {
    // Returns the stored list itself, not a copy.
    return (null == props || null == props.get(key)) ? null : (ArrayList<String>) props.get(key);
  }
}
