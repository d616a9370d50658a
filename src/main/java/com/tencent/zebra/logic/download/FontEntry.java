package com.tencent.zebra.logic.download;

import android.graphics.Typeface;

/**
 * A font a watermark registered: its family name, where it comes from (bundlefont, documentfont,
 * specialfont) and the folder of special fonts; the typeface is created once and kept.
 */
public class FontEntry {
    private final String type;
    private final String path;
    private Typeface typeface;

    public FontEntry(String name, String type, String path) {
        this.type = type;
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public Typeface getTypeface() {
        // Null until setTypeface has been called.
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
