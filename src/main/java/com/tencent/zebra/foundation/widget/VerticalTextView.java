/*
 * Draws a string as vertical columns, one character per cell, framed by a top and a bottom bracket
 * bitmap. The constructor reads sizes, spacings, offsets and paddings from styled attributes,
 * falling back to dimension resources. onMeasure reports viewWidth and viewHeight unless a spec is
 * exact. Because isWatermarkEnabled returns false, onDraw takes the text branch: layoutCharacter
 * writes each character's position into the shared textX and textY fields, the character is drawn,
 * and then the brackets are decoded, scaled and placed, the bottom one relative to the last
 * character. Setters that only store a value leave the redraw to the caller.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gezebra.R;
import com.tencent.zebra.StyleableIds;
import com.tencent.zebra.util.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;

public class VerticalTextView extends View {

    private Context context;

    private Bitmap topBracket;

    private Bitmap bottomBracket;

    private String resourcePath = null;
    private String watermarkName = "shiju.png";
    private int watermarkWidth = 70;

    private Bitmap watermarkBitmap;

    private Bitmap scaledWatermark;

    /**
     * view integral width
     */
    protected float viewWidth;

    /**
     * view integral height
     */
    protected float viewHeight;

    /**
     * text size
     */
    private float textSize;

    /**
     * space between two line in one column, it could be negative number if the
     * font is big
     */
    protected float lineSpacing;

    /**
     * horizontal distance between two Directory, it could be negative number if
     * the font is big
     */
    protected float horizontalSpace;

    /**
     * space between second line
     */
    protected float secondLineHeaderSpace;

    private String text;

    /**
     * text color
     */
    protected int textColor;

    private int shadowColor;

    private float shadowRadius;

    private float shadowDx;

    private float shadowDy;

    private float leftStartXOffset;

    private float rightStartXOffset;

    private float headerOffset;

    private Paint paint;

    protected Typeface typeface;

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    private float leftPadding = 0;

    private float rightPadding = 0;

    private float topPadding = 0;

    private float bottomPadding = 0;

    private float topBracketX;

    /**
     * This takes topPadding while it is still 0. layoutTopBracket overwrites it with the attribute
     * value before the top bracket is drawn.
     */
    private float topBracketY = topPadding;

    private float bottomBracketX;

    private float bottomBracketY;

    private float topBracketWidth;

    /**
     * A fixed drop of 14 pixels added to every character's baseline. It is not scaled by text size
     * or density.
     */
    private float textTopOffset = 14;

    private float horizontalPadding;

    private int spacingMode;

    private Direction direction = Direction.rightToLeft;
    /**
     * Characters whose index is below this value fill the first column, and all later ones go to
     * the second. The row formulas in layoutCharacter use the literals 11 and 14, not this field,
     * so changing the field alone moves only the column split.
     */
    private int columnCapacity = 11;

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();

        float defaultViewWidth = this.context.getResources().getDimension(R.dimen.vertical_text_default_width);
        float defaultViewHeight = this.context.getResources().getDimension(R.dimen.vertical_text_default_height);
        float defaultTextSize = this.context.getResources().getDimension(R.dimen.vertical_text_default_text_size);
        float defaultVSpace = this.context.getResources().getDimension(R.dimen.vertical_text_default_vertical_space);
        float defaultHSpace = this.context.getResources().getDimension(R.dimen.vertical_text_default_horizontal_space);
        float defaultSLHSpace = this.context.getResources()
                .getDimension(R.dimen.vertical_text_default_second_line_header_space);
        float defaultLSOffset = this.context.getResources()
                .getDimension(R.dimen.vertical_text_default_left_start_x_offset);
        float defaultRSOffset = this.context.getResources()
                .getDimension(R.dimen.vertical_text_default_right_start_x_offset);
        float defaultLPadding = this.context.getResources().getDimension(R.dimen.vertical_text_default_padding_left);
        float defaultTPadding = this.context.getResources().getDimension(R.dimen.vertical_text_default_padding_top);
        float defaultRPadding = this.context.getResources().getDimension(R.dimen.vertical_text_default_padding_right);
        float defaultBPadding = this.context.getResources().getDimension(R.dimen.vertical_text_default_padding_bottom);
        float defHeaderOffset = this.context.getResources().getDimension(R.dimen.vertical_text_default_header_offset);

        // Indices into StyleableIds.attrGroup25, as read below: 1 is the text size, 3 and 4 the
        // view size, 5 and 6 the spacings, 7 to 10 the paddings, and 12 to 15 the second-column
        // and start offsets. Each one falls back to its resource default when the attribute is
        // absent.
        TypedArray a = this.context.obtainStyledAttributes(attrs, StyleableIds.attrGroup25, defStyle, 0);

        viewWidth = a.getDimension(3, defaultViewWidth);
        viewHeight = a.getDimension(4, defaultViewHeight);
        textSize = a.getDimension(1, defaultTextSize);
        lineSpacing = a.getDimension(5, defaultVSpace);
        horizontalSpace = a.getDimension(6, defaultHSpace);
        secondLineHeaderSpace = a.getDimension(12, defaultSLHSpace);
        leftStartXOffset = a.getDimension(13, defaultLSOffset);
        rightStartXOffset = a.getDimension(14, defaultRSOffset);
        headerOffset = a.getDimension(15, defHeaderOffset);

        // padding
        leftPadding = a.getDimension(7, defaultLPadding);
        topPadding = a.getDimension(8, defaultTPadding);
        rightPadding = a.getDimension(9, defaultRPadding);
        bottomPadding = a.getDimension(10, defaultBPadding);

        // The TypedArray is recycled only after every value has been read from it.
        a.recycle();

    }

    /**
     * Stores the string without invalidating, so the caller must request a redraw. With null,
     * onDraw draws neither text nor brackets.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * The int is used as a pixel size the next time onDraw sets up the paint. No redraw is
     * requested.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    /**
     * Changes the fallback size used by onMeasure and the width that text positions are computed
     * from, then redraws. It does not request a new layout.
     */
    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        invalidate();
    }

    /**
     * The values are kept because onDraw resets the paint before each use, which clears the shadow
     * layer. onDraw reapplies them whenever the radius is above zero.
     */
    public void setShadow(float radius, float dx, float dy, int color) {
        paint.setShadowLayer(radius, dx, dy, color);
        this.shadowRadius = radius;
        this.shadowDx = dx;
        this.shadowDy = dy;
        this.shadowColor = color;
    }

    public void setSpacingMode(int spacingMode) {
        this.spacingMode = spacingMode;
    }

    /**
     * A positive value is split evenly into the View's left and right padding, truncated, so 5
     * gives 2 on each side. Zero or a negative value leaves the padding unchanged. onDraw
     * positions text from leftPadding and rightPadding, not from this View padding.
     */
    public void setHorizontalPadding(float horizontalPadding) {
        this.horizontalPadding = horizontalPadding;

        if (this.horizontalPadding > 0) {
            int hp = (int) (this.horizontalPadding / 2.0f);
            this.setPadding(hp, 0, hp, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Drawing positions use viewWidth even when an exact spec gives a different measured
        // width.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // exact specs win, otherwise fall back to the configured view size
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : (int) viewWidth,
                heightMode == MeasureSpec.EXACTLY ? heightSize : (int) viewHeight);

    }

    private void initPaint() {
        paint = new Paint();
    }

    /**
     * Scales the bracket so its width follows the text size, plus 0.2: with textSize 40 and a
     * 50-pixel-wide bitmap the factor is 40 / 50 + 0.2 = 1.0. topBracket must already be decoded
     * and non-null.
     */
    public float computeTopBracketScale(Context context) {
        return (float) (textSize / topBracket.getWidth() + 0.2);
    }

    /**
     * Uses the same formula as the top bracket, applied to the bottom bitmap's own width.
     */
    public float computeBottomBracketScale(Context context) {
        return (float) (textSize / bottomBracket.getWidth() + 0.2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Resetting at the start drops everything left from the previous frame, including the
        // shadow layer.
        paint.reset();

        if (isWatermarkEnabled()) {
            // draw watermark
            InputStream input = null;
            try {
                watermarkBitmap = BitmapUtils.decodeWmOriginBmp(getResources(), resourcePath, watermarkName);

                Matrix matrix = new Matrix();
                int assumeWidth = (int) (viewWidth * 2f / 3f);
                watermarkWidth = (int) (viewWidth - assumeWidth);
                int oWidth = watermarkBitmap.getWidth();
                float scale;
                if (oWidth > assumeWidth) {
                    scale = (float) assumeWidth / oWidth;
                } else {
                    scale = (float) oWidth / assumeWidth;
                }
                scale -= 0.08f;
                matrix.postScale(scale, scale);

                scaledWatermark = Bitmap.createBitmap(watermarkBitmap, 0, 0, watermarkBitmap.getWidth(),
                        watermarkBitmap.getHeight(), matrix, true);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (watermarkBitmap != null) {
                canvas.save();
                paint.reset();

                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                paint.setDither(true);
                canvas.drawBitmap(scaledWatermark, watermarkWidth, topPadding, paint);
                canvas.restore();
            }
        } else { // if no watermark, then draw text.
            if (text != null) {
                canvas.save();
                paint.reset();
                paint.setAntiAlias(true);
                paint.setTypeface(typeface);
                // The text size must be set before layoutCharacter reads the font metrics, because
                // those metrics decide the cell size.
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                if (shadowRadius > 0) {
                    setShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
                }

                int textLength = text.length();

                for (int i = 0; i < textLength; i++) {
                    canvas.save();
                    // layoutCharacter writes textX and textY for index i, and drawText uses textY
                    // as the baseline.
                    layoutCharacter(i);
                    canvas.drawText(String.valueOf(text.charAt(i)), textX, textY, paint);
                    canvas.restore();
                }
                canvas.restore();

                // load the bracket images, then position and draw them.
                InputStream input = null;

                try {
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    // Both brackets are decoded from resourcePath on every draw. So the scaled
                    // copies stored in topBracket and bottomBracket are replaced next time rather
                    // than scaled again.
                    topBracket = BitmapUtils.decodeWmOriginBmp(getResources(), resourcePath, "top_bracket.png");
                    bottomBracket = BitmapUtils.decodeWmOriginBmp(getResources(), resourcePath, "bottom_bracket.png");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (topBracket != null) {
                    canvas.save();
                    paint.reset();

                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);
                    paint.setDither(true);
                    Matrix matrix = new Matrix();
                    float scale = computeTopBracketScale(context);
                    matrix.postScale(scale, scale);
                    topBracket = Bitmap.createBitmap(topBracket, 0, 0, topBracket.getWidth(), topBracket.getHeight(),
                            matrix, true);
                    // layoutTopBracket reads the width of the scaled copy just stored in
                    // topBracket.
                    layoutTopBracket();
                    canvas.drawBitmap(topBracket, topBracketX, topBracketY, paint);
                    canvas.restore();
                }

                if (bottomBracket != null) {
                    canvas.save();
                    paint.reset();

                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);
                    paint.setDither(true);
                    Matrix matrix = new Matrix();
                    float scale = computeBottomBracketScale(context);
                    matrix.postScale(scale, scale);
                    bottomBracket = Bitmap.createBitmap(bottomBracket, 0, 0, bottomBracket.getWidth(),
                            bottomBracket.getHeight(), matrix, true);
                    // This must follow the character loop, because it reads textX and textY of the
                    // last character. With an empty string those still hold the values from the
                    // previous draw, or 0 on the first one.
                    layoutBottomBracket();
                    canvas.drawBitmap(bottomBracket, bottomBracketX, bottomBracketY, paint);
                    canvas.restore();
                }
            }
        }

    }

    private boolean isWatermarkEnabled() {
        return false;
    }

    /**
     * Shared output of layoutCharacter, read by the draw loop and by layoutBottomBracket.
     */
    float textX = 0f;
    float textY = 0f;

    /**
     * Places character i in a square cell whose side is the font's full height, bottom minus top.
     * Indices below columnCapacity fill the first column and the rest fill the second, which
     * starts lower by secondLineHeaderSpace. Each row adds lineSpacing plus the cell side to a
     * base of topPadding, textTopOffset, one cell and headerOffset.
     */
    private void layoutCharacter(int i) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float characterWidth = (fm.bottom - fm.top);
        switch (direction) {
            case leftToRight:
                // Left to right starts at leftPadding plus rightStartXOffset and moves the second
                // column right by horizontalSpace plus one cell. In the first column, i % 14
                // equals i because i stays below columnCapacity.
                if (i < columnCapacity) {
                    textX = leftPadding + 0 * characterWidth + rightStartXOffset;
                    textY = (i + 1 > columnCapacity ? secondLineHeaderSpace : 0) + topPadding + (textTopOffset + lineSpacing + characterWidth)
                            + ((lineSpacing + characterWidth) * (i % 14)) + headerOffset;
                } else {
                    textX = leftPadding + 1 * (horizontalSpace + characterWidth) + rightStartXOffset;
                    // Second-column rows restart at 0 after 14 characters, so index 25 shares row
                    // 0 with index 11.
                    textY = (i + 1 > columnCapacity ? secondLineHeaderSpace : 0) + topPadding + (textTopOffset + lineSpacing + characterWidth)
                            + ((lineSpacing + characterWidth) * ((i - 11) % 14)) + headerOffset;
                }
                break;
            // Example, right to left, with viewWidth 200, paddings and offsets 0, horizontalSpace
            // 10 and a 40-pixel cell: index 0 sits at x 160, and index 12 sits at x 200 - 2 * 50 =
            // 100, in row (12 - 11) % 14 = 1.
            case rightToLeft:
                if (i < columnCapacity) {
                    textX = viewWidth - rightPadding - 1 * characterWidth - leftStartXOffset;
                    textY = (i + 1 > columnCapacity ? secondLineHeaderSpace : 0) + topPadding + (textTopOffset + lineSpacing + characterWidth)
                            + ((lineSpacing + characterWidth) * (i % 11)) + headerOffset;
                } else {
                    textX = viewWidth - rightPadding - 2 * (horizontalSpace + characterWidth) - leftStartXOffset;
                    textY = (i + 1 > columnCapacity ? secondLineHeaderSpace : 0) + topPadding + (textTopOffset + lineSpacing + characterWidth)
                            + ((lineSpacing + characterWidth) * ((i - 11) % 14)) + headerOffset;
                }
                break;
            // Any other direction uses the right-to-left layout.
            default:
                if (i < columnCapacity) {
                    textX = viewWidth - rightPadding - 1 * characterWidth - leftStartXOffset;
                    textY = (i + 1 > columnCapacity ? secondLineHeaderSpace : 0) + topPadding + (textTopOffset + lineSpacing + characterWidth)
                            + ((lineSpacing + characterWidth) * (i % 11)) + headerOffset;
                } else {
                    textX = viewWidth - rightPadding - 2 * (horizontalSpace + characterWidth) - leftStartXOffset;
                    textY = (i + 1 > columnCapacity ? secondLineHeaderSpace : 0) + topPadding + (textTopOffset + lineSpacing + characterWidth)
                            + ((lineSpacing + characterWidth) * ((i - 11) % 14)) + headerOffset;
                }
        }
    }

    /**
     * Places the bottom bracket relative to the last character's baseline. With textSize 40 it
     * goes 9.5 pixels left of textX and about 13.3 pixels below textY.
     */
    private void layoutBottomBracket() {
        bottomBracketX = textX - textSize / 80f * 19f;
        bottomBracketY = textY + textSize / 3;
    }

    /**
     * Reads the width of the already scaled bitmap. Right to left, the bracket's right edge lands
     * 2 pixels right of viewWidth - rightPadding - leftStartXOffset. Left to right, its right edge
     * meets leftPadding + rightStartXOffset, where the first column begins. Either way its top
     * sits at topPadding.
     */
    private void layoutTopBracket() {
        topBracketWidth = topBracket.getWidth();
        switch (direction) {
            case leftToRight:
                topBracketX = leftPadding - topBracketWidth + rightStartXOffset;
                topBracketY = topPadding;
                break;
            case rightToLeft:
                topBracketX = viewWidth - rightPadding - topBracketWidth - leftStartXOffset + 2;
                topBracketY = topPadding;
                break;
            default:
                topBracketX = viewWidth - rightPadding - topBracketWidth - leftStartXOffset + 2;
                topBracketY = topPadding;
                break;
        }
    }

    /**
     * resourcePath is also where onDraw decodes the bracket bitmaps from. No redraw is requested.
     */
    public void setWatermarkImage(String resourcePath, String watermarkName) {
        this.resourcePath = resourcePath;
        this.watermarkName = watermarkName;
    }

}
