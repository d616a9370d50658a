package com.tencent.zebra.watermark;

/**
 * 水印元素-属性
 */
public class ElementStyle {
  /**
   * Style values held as plain fields. An alpha of -1 is the default.
   */
  public int gravity;
  public String content;
  public float alpha = -1.0f;
  public int left;
  public int[] margins;
  public int[] paddings;
  public int top;
  public String text;
  public float size;
  public String imagePath;
}
