/*
 * An image element that also carries a face scale factor, which ImageElement.layout applies to its
 * plain image views when the template label is dynamicFaceExpression.
 */
package com.tencent.zebra.watermark;

/**
 * 水印图片组件
 */
public class DynamicImageElement extends ImageElement {
  /**
   * 人脸需要缩放的倍数。
   */
  public float expressionScale = 0f;
  public String typeName = "DynamicImageElement";

  public DynamicImageElement(float expressionScale) {
    this.expressionScale = expressionScale;
  }
}
