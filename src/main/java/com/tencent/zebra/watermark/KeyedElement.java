/*
 * Pairs an element's key name with its click type; toString prints both.
 */
package com.tencent.zebra.watermark;

/**
 * 水印元素Key
 */
public class KeyedElement {
  public String keyName;
  public int clickType;

  @Override
  public String toString() {
    return "keyName = " + keyName + ", clickType = " + clickType;
  }
}
