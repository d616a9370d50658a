/*
 * Draws a square seal of four characters in a 2x2 grid when a typeface is set, and otherwise a
 * bitmap named by setImageDir and setImageName. Width and height come from attributes or setSize.
 * setSize also halves them into the grid cell size and decodes the bitmap, so it must run after
 * the image name and directory are set and before a meaningful draw. The text, size and colour
 * setters post a redraw; the typeface and image setters do not. onMeasure falls back to the stored
 * width and height.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gezebra.R;
import com.tencent.zebra.StyleableIds;
import com.tencent.zebra.util.BitmapUtils;

/**
 * 水印古印效果
 *
 */
public class TraditionalStampView extends View {
    private static final String TAG     = TraditionalStampView.class.getSimpleName();

    protected Typeface typeface         = null;
    protected String text;
    protected String imageName;
    /**
     * Offsets are first read from attributes; onDraw recomputes and overwrites both on every
     * typeface draw.
     */
    protected float textOffsetY;
    protected float textOffsetX;
    protected int width;
    protected int height;

    protected int textSize;
    protected int textColor;

    private Paint paint;
    private Context context;
    private String imageDir;
    private int halfWidth;
    private int halfHeight;
    private Bitmap bitmap;

    public TraditionalStampView(Context context) {
        this(context, null);
    }

    public TraditionalStampView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TraditionalStampView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        this.paint   = new Paint();

        final int defStampWidth      = (int) this.context.getResources().getDimension(R.dimen.chinoiserieStamp_default_stamp_width);
        final int defStampHeight     = (int) this.context.getResources().getDimension(R.dimen.chinoiserieStamp_default_stamp_height);
        final int defPaddingHeight    = (int) this.context.getResources().getDimension(R.dimen.chinoiserieStamp_default_padding_height);
        final int defPaddingWidth    = (int) this.context.getResources().getDimension(R.dimen.chinoiserieStamp_default_padding_width);

        TypedArray arr = context.obtainStyledAttributes(attrs,
                StyleableIds.TraditionalStampView,
                defStyle, 0);

        this.width = (int) arr.getDimension(6, defStampWidth);
        this.height = (int) arr.getDimension(7, defStampHeight);
        this.textOffsetY = arr.getDimension(5, defPaddingHeight);
        this.textOffsetX = arr.getDimension(4, defPaddingWidth);
        arr.recycle();    
    }

    public void setImageDir(String d) {
        imageDir = d;

    }

    public void setText(String text) {
        this.text = text;
        postInvalidate();
    }

    public void setTypeface(Typeface tf) {
        typeface = tf;
    }

    public void setImageName(String name) {
        imageName = name;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;

        postInvalidate();
    }

    public void setTextColor(int newColor) {
        this.textColor = newColor;

        postInvalidate();
    }

    /**
     * The halves use integer division, so a width of 101 gives a 50 px cell. The old bitmap is
     * recycled before a new one is decoded at the requested size.
     */
    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;

        halfWidth = this.width / 2;
        halfHeight = this.height / 2;

        if (null != this.bitmap) {
            this.bitmap.recycle();
        }

        this.bitmap = BitmapUtils.decodeWmSampleBmpByWH(getResources(), imageDir, imageName, this.width, this.width);
        postInvalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The text path runs only with a typeface; without one, the bitmap path draws instead.
        if (null != typeface) {
            canvas.save();
        
            paint.reset();
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            paint.setAntiAlias(true);
            paint.setTypeface(typeface);

            String temp=this.text;
            // Pads the text to four characters so every grid cell is filled. Lengths 1 to 3 get
            // fixed suffixes of 3, 2 and 1 characters, an empty string is replaced by a fixed
            // four-character text, and length 4 or more is left as is.
            switch (this.text.length()){
                case 0:
                    temp="水印相机";
                    break;
                case 1:
                    temp=temp+"之手书";
                    break;
                case 2:
                    temp=temp+"之印";
                    break;
                case 3:
                    temp=temp+"印";
                    break;
                case 4:
                    temp=temp;
                    break;
            }


            Paint.FontMetrics fm = paint.getFontMetrics();
            float textHeight = fm.bottom - fm.top;

             // Height of one text line, from ascent to descent.
             float baseLine = fm.descent - fm.ascent;

            float textWidth = paint.measureText(String.valueOf(temp.charAt(0)));

            // Centres that line in a cell. With halfHeight 100, ascent -45 and descent 15, the
            // line is 60 tall, hover is 20 and textOffsetY is 35. The baseline in the top cell
            // then lands at 65, so the glyph spans 20 to 80.
            float hover = (halfHeight - baseLine)/2;

            this.textOffsetY = hover + fm.descent;

            // Centres horizontally using the first character's width. halfWidth 100 and width 60
            // give offset 20, so right-column glyphs start at x 120 and left-column ones at x 20.
            this.textOffsetX = (halfWidth-textWidth) / 2 ;

            // Characters fill the right column top then bottom, then the left column top then
            // bottom; positions past the fourth are not drawn.
            for (int i = 0; i < temp.length(); i++) {
                switch (i) {
                    case 0: {
                        canvas.save();
                        canvas.drawText(String.valueOf(temp.charAt(i)), halfWidth + textOffsetX, halfHeight - textOffsetY, paint);
                        canvas.restore();
                        break;
                    }

                    case 1: {
                        canvas.save();
                        canvas.drawText(String.valueOf(temp.charAt(i)), halfWidth + textOffsetX, halfHeight * 2 - textOffsetY, paint);

                        canvas.restore();
                        break;
                    }

                    case 2: {
                        canvas.save();
                        canvas.drawText(String.valueOf(temp.charAt(i)), textOffsetX, halfHeight - textOffsetY, paint);

                        canvas.restore();
                        break;
                    }

                    case 3: {
                        canvas.save();
                        canvas.drawText(String.valueOf(temp.charAt(i)), textOffsetX, halfHeight * 2 - textOffsetY, paint);

                        canvas.restore();
                        break;
                    }
                }
            }

            canvas.restore();
        } else {
            canvas.save();
            if (null != bitmap) {
            	// Drawn unscaled at the view's top-left, with no paint.
            	canvas.drawBitmap(bitmap, 0, 0, null);
            }
            canvas.restore();
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode       = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode      = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize       = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize      = MeasureSpec.getSize(heightMeasureSpec);

        // Exact specs are used as given; otherwise the stored width and height are reported.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width,
                heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }
}
