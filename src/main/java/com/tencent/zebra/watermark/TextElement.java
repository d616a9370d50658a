/*
 * A plain data holder that adds text content, length limits, width, a save flag, a url and option
 * items to a key and click type; it has no logic of its own.
 */
package com.tencent.zebra.watermark;

import java.util.ArrayList;

/**
 * 水印文字
 */
public class TextElement extends KeyedElement {

  public String text;
  public String name;
  public int maxLength;
  public int titleMaxLength;
  public int width;
  public boolean saveCustom;
  public String url;
  public ArrayList<String> items;
}
