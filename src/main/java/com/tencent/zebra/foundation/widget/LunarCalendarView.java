/*
 * Lays out multi-line text in a padded box and picks each character's typeface and fill colour
 * with isChinese. The setters store style in fields and redraw. The size and text setters also
 * request layout, because onMeasure reports the stored viewWidth and viewHeight. onDraw splits the
 * text on newlines and gives each line an equal slice of the height. It then sizes the font
 * against the widest line and draws one character at a time, advancing x by each glyph's width in
 * that glyph's own typeface.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a lunar-calendar date text in lines ("\n") centred in a fixed view size. Chinese
 * characters use typeface and colour 1, all other characters (digits, Latin) typeface and colour
 * 0. The text size is the largest that fits; an optional stroke is drawn under the fill, and the
 * shadow under both.
 */
public class LunarCalendarView extends View {

    /**
     * This array and colors hold exactly two slots, 0 and 1, chosen by isChinese; passing any
     * other index to setTypeface or setTextColor throws ArrayIndexOutOfBoundsException.
     */
    private final Typeface[] typefaces = new Typeface[2];
    private final int[] colors = { 0xFF000000, 0xFF000000 };
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, because setText turns null into an empty string.
     */
    private String text = "";
    private int viewWidth;
    private int viewHeight;
    private float strokeWidth;
    private int strokeColor;
    private float shadowRadius, shadowDx, shadowDy;
    private int shadowColor;

    public LunarCalendarView(Context context) {
        this(context, null);
    }

    public LunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** index 1: Chinese characters, index 0: the others. */
    public void setTypeface(Typeface typeface, int index) {
        typefaces[index] = typeface;
        invalidate();
    }

    public void setTextColor(int color, int index) {
        colors[index] = color;
        invalidate();
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        requestLayout();
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setShadow(float radius, float dx, float dy, int color) {
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets an EXACTLY spec override the stored size and an AT_MOST spec cap it;
        // the max with 1 stops an unset size of 0 from measuring to nothing.
        setMeasuredDimension(resolveSize(Math.max(viewWidth, 1), widthMeasureSpec),
                resolveSize(Math.max(viewHeight, 1), heightMeasureSpec));
    }

    /**
     * Han-script characters and code points in the two listed ranges count as Chinese and use slot
     * 1; everything else uses slot 0.
     */
    private static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN || (c >= 0x3000 && c <= 0x303F)
                || (c >= 0xFF00 && c <= 0xFFEF);
    }

    /**
     * Sums the widths one character at a time, switching typeface per character, because the two
     * typefaces give different widths. It leaves the paint holding the last character's typeface.
     */
    private float measureLine(String line) {
        float width = 0;
        for (int i = 0; i < line.length(); i++) {
            paint.setTypeface(typefaces[isChinese(line.charAt(i)) ? 1 : 0]);
            width += paint.measureText(line, i, i + 1);
        }
        return width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // split drops trailing empty strings, so "A\n" lays out as a single line.
        String[] lines = text.split("\n");
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0 || text.length() == 0) {
            return;
        }
        // Each line gets an equal slice of the height and starts at 80% of it; for example, height
        // 100 with 2 lines gives lineHeight 50 and text size 40.
        float lineHeight = height / (float) lines.length;
        paint.setTextSize(lineHeight * 0.8f);
        float widest = 0;
        for (String line : lines) {
            widest = Math.max(widest, measureLine(line));
        }
        // Text width grows roughly in proportion to text size, so one rescale fits the widest
        // line: widest 300 at size 40 in width 240 gives size 40*240/300 = 32.
        if (widest > width) {
            paint.setTextSize(paint.getTextSize() * width / widest);
        }
        // Read once after the size is final, with whatever typeface the last measureLine call left
        // on the paint.
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int l = 0; l < lines.length; l++) {
            String line = lines[l];
            float x = getPaddingLeft() + (width - measureLine(line)) / 2;
            // top is negative and bottom positive, both relative to the baseline, so this centres
            // the top-to-bottom span in the slice: lineHeight 50, top -38, bottom 10 gives
            // (50-10+38)/2 = 39, so glyphs run from 1 to 49.
            float baseline = getPaddingTop() + l * lineHeight + (lineHeight - fm.bottom - fm.top) / 2;
            for (int i = 0; i < line.length(); i++) {
                int index = isChinese(line.charAt(i)) ? 1 : 0;
                paint.setTypeface(typefaces[index]);
                // The shadow goes on whichever draw comes first. With a stroke, the stroke casts
                // it and it is cleared before the fill; without one, the fill casts it and it is
                // cleared afterwards.
                if (shadowRadius > 0) {
                    paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
                }
                if (strokeWidth > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(strokeWidth);
                    paint.setColor(strokeColor);
                    canvas.drawText(line, i, i + 1, x, baseline, paint);
                    paint.clearShadowLayer();
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(colors[index]);
                canvas.drawText(line, i, i + 1, x, baseline, paint);
                paint.clearShadowLayer();
                // This advance is measured with the same per-character typeface as measureLine, so
                // the line ends where the centring assumed.
                x += paint.measureText(line, i, i + 1);
            }
        }
    }
}
