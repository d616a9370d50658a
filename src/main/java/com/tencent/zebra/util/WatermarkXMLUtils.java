package com.tencent.zebra.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.watermark.WatermarkBaseLayout;

/**
 * Helpers of the watermark template parser and layouts: colours, scaling, and the landscape
 * transforms.
 *
 * Orientations are the layout's angles 0, 90, 180 and 270. A landscape rectangle is given in the
 * landscape frame, which is the content area turned on its side (as wide as the content is high).
 * At 90 that frame is turned clockwise onto the content (its bottom edge lies along the content's
 * left edge), at 270 counter-clockwise, at 180 upside down.
 */
public class WatermarkXMLUtils {

    /** moveType "type" of a watermark that slides along the top bar only. */
    private static final int TOUCH_MODE_BAR = 2;

    /**
     * Colour from template strings: red, green and blue 0-255, alpha 0-1 (values above 1 are
     * taken as 0-255). A missing alpha is opaque, a missing channel 0.
     */
    public static int rgbaString2Int(String alpha, String red, String green, String blue) {
        float a = parse(alpha, 1f);
        // "0.5" gives 128 (0.5 × 255 = 127.5, rounded), "128" gives 128, and "1" gives 255 because
        // 1 is still read as a fraction.
        int alphaValue = a > 1f ? Math.round(a) : Math.round(a * 255f);
        // Clamping keeps a channel outside 0-255 from spilling into the neighbouring bytes of the
        // packed int.
        return Color.argb(clamp(alphaValue), clamp(Math.round(parse(red, 0f))),
                clamp(Math.round(parse(green, 0f))), clamp(Math.round(parse(blue, 0f))));
    }

    /**
     * Unparsable text falls back instead of throwing, so a red of "abc" is 0.
     */
    private static float parse(String value, float fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    /**
     * Template x, y, width, height scaled to pixels.
     */
    public static int[] ScalePosInfo(float[] pos, float scale) {
        int[] result = new int[pos.length];
        for (int i = 0; i < pos.length; i++) {
            // Rounds to the nearest pixel. For example, 33 at scale 1.5 is 49.5, which gives 50.
            result[i] = Math.round(pos[i] * scale);
        }
        return result;
    }

    /**
     * Drops from text every character listed in symbols (a template's "replaceSymbol").
     */
    public static String StringReplaceSymbol(String text, String symbols) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(symbols)) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each character of symbols is a symbol of its own, not part of a substring. "12:30"
            // with ":" gives "1230".
            if (symbols.indexOf(c) < 0) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Places a rectangle {x, y, w, h} of the landscape frame on a content area of width x height
     * pixels at the given orientation; 0 returns a copy.
     */
    public static int[] transformXYWHToLand(int[] rect, int width, int height, int orientation) {
        int x = rect[0];
        int y = rect[1];
        int w = rect[2];
        int h = rect[3];
        switch (orientation) {
            case 90:
                // Example: content 1080×1920, rect {0, 0, 200, 100} gives {980, 0, 100, 200},
                // against the content's top right.
                return new int[] { width - y - h, x, h, w };
            case 270:
                // The same rect gives {0, 1720, 100, 200}, against the content's bottom left.
                return new int[] { y, height - x - w, h, w };
            case 180:
                // The size is kept and the position is mirrored on both axes.
                return new int[] { width - x - w, height - y - h, w, h };
            default:
                // Any angle besides 90, 180 and 270 is treated as 0.
                return new int[] { x, y, w, h };
        }
    }

    /**
     * Moves a child's margins and size from the landscape frame onto its parent, whose size on
     * screen is width x height, as transformXYWHToLand does. The params are changed in place.
     */
    public static void transformParamsToLand(RelativeLayout.LayoutParams params, int width, int height, int orientation) {
        if (params == null || orientation == 0) {
            return;
        }
        int w = params.width;
        int h = params.height;
        // MATCH_PARENT and WRAP_CONTENT are negative, so they count as 0 for the position. The
        // swap below moves the raw values, so those constants survive.
        int[] rect = transformXYWHToLand(new int[] { params.leftMargin, params.topMargin, Math.max(w, 0), Math.max(h, 0) },
                width, height, orientation);
        params.leftMargin = rect[0];
        params.topMargin = rect[1];
        // At 180 the size stays as it is.
        if (orientation != 180) {
            params.width = h;
            params.height = w;
        }
    }

    /**
     * The view's paddings {left, top, right, bottom} turned with its content.
     */
    public static int[] TransformPaddingToLand(View view, int orientation) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        switch (orientation) {
            case 90:
                // At 90 the frame's bottom edge lies along the content's left edge, so the old
                // bottom padding becomes the left one.
                return new int[] { bottom, left, top, right };
            case 270:
                return new int[] { top, right, bottom, left };
            case 180:
                return new int[] { right, bottom, left, top };
            default:
                return new int[] { left, top, right, bottom };
        }
    }

    /**
     * Final bounds {left, top, right, bottom} of a dragged watermark. A free one stays where it
     * was dropped; one bound to the top bar keeps its size and is put back against the bar: the
     * content's top edge in portrait, its right edge in landscape.
     */
    public static float[] scaleView(int left, int top, int right, int bottom, int alignMode) {
        float l = left;
        float t = top;
        float r = right;
        float b = bottom;
        if (alignMode == WatermarkBaseLayout.ALIGN_PORTRAIT) {
            // Keeps the height: a top of 100 and a bottom of 250 become 0 and 150.
            b -= t;
            t = 0;
        } else if (alignMode == WatermarkBaseLayout.ALIGN_LANDSCAPE) {
            float contentWidth = DisplayConfig.getInstance().getContentWidth();
            // Keeps the width: left 300 and right 700 in content 1080 wide become 680 and 1080.
            l += contentWidth - r;
            r = contentWidth;
        }
        return new float[] { l, t, r, b };
    }

    /**
     * Shrinks the watermark (about its top left corner) when its laid-out size exceeds the
     * content area, and returns how it may be dragged: along the bar for moveType 2, else
     * freely.
     */
    public static int scaleElementView(WatermarkBaseLayout layout, int index, boolean isLandscape, int lastOriIndex) {
        // When not landscape, lastOriIndex decides the alignment below.
        int orientation = isLandscape ? index : lastOriIndex;
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        float scale = 1f;
        if (params != null) {
            int contentWidth = DisplayConfig.getInstance().getContentWidth();
            int contentHeight = DisplayConfig.getInstance().getContentHeight();
            // Negative sizes (MATCH_PARENT, WRAP_CONTENT) and an unknown content size of 0 are
            // never scaled.
            if (params.width > 0 && contentWidth > 0 && params.width > contentWidth) {
                // The smaller ratio wins, so the aspect ratio is kept. A layout 1200×500 in
                // content 1080×1920 gets 0.9.
                scale = Math.min(scale, contentWidth / (float) params.width);
            }
            if (params.height > 0 && contentHeight > 0 && params.height > contentHeight) {
                scale = Math.min(scale, contentHeight / (float) params.height);
            }
        }
        // Pivot 0 keeps the top left corner in place while the watermark shrinks.
        layout.setPivotX(0);
        layout.setPivotY(0);
        // A layout that fits gets 1, which undoes an earlier shrink.
        layout.setScaleX(scale);
        layout.setScaleY(scale);
        if (layout.touchMode != TOUCH_MODE_BAR) {
            return WatermarkBaseLayout.ALIGN_FREE;
        }
        return (orientation == 90 || orientation == 270) ? WatermarkBaseLayout.ALIGN_LANDSCAPE
                : WatermarkBaseLayout.ALIGN_PORTRAIT;
    }
}
