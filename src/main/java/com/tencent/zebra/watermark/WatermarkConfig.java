/*
 * Mutable holder of one watermark item's drawing settings (font, color, alpha, scale, shadow,
 * stroke, image, text lines, rotation and origin). The constructor sets only the name, so every
 * other field starts at the Java default.
 */
package com.tencent.zebra.watermark;

public class WatermarkConfig {

    public String name;
    public int layer;
    
    public String fontPath;
    public String fontName;
    public int fontSize;
    public int fontColor;
    public float alpha;
    public float scale;
    public float spacing;
    public int alignment;
    public float shadowRadius;
    public float shadowX, shadowY;
    public String imagePath;
    public String[] lines;
    public String text;
    public int strokeColor;
    public float strokeWidth;

    public int rotation;
    public int originX;
    public int originY;

    public String templateId;

    public WatermarkConfig(String name) {
        this.name = name;
    }
}
