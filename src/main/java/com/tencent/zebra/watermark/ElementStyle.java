package com.tencent.zebra.watermark;

/**
 * 水印元素-属性
 */
public class ElementStyle {
  /**
   * Style of a run of characters in a property text, as parsed from textAttr. A fontSize of -1
   * is the default (the text's own size).
   */
  public int textColor;
  public String backgroundImage;
  public float fontSize = -1.0f;
  public int location;
  public int[] textInset;
  public int[] frame;
  public int length;
  public String align;
  public float angle;
  public String fontName;
}
