/*
 * Holds a rectangle as left and top offsets plus width and height; placeAtAnchor reads these as an
 * anchor's bounds.
 */
package com.tencent.zebra.watermark;

import android.view.View;

public class LayoutBounds {

    public int offsetX, offsetY, width, height;

    public LayoutBounds(View v, int offsetX, int offsetY, int width, int height) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
    }
}
