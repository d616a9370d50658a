/*
 * Draws a circular seal: an optional ring stroke, text laid out one glyph at a time around the top
 * of a circle, and an optional bitmap inside. Sizes and colours come from styled attributes.
 * updateLayout turns them into radii and a bounds square that onDraw reads, and subclasses change
 * the protected sizes and call updateLayout again. setText redraws at once, while colour, typeface
 * and size changes appear on the next draw. onMeasure falls back to the stamp size.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gezebra.R;
import com.tencent.zebra.StyleableIds;

public class StampView extends View {

    private static final String TAG			= StampView.class.getSimpleName();

    protected Typeface          typeface;
    protected String            text;
    protected float             textSize;
    protected int               textColor;
    protected float             stampSize;
    protected float             strokeWidth;
    protected int               strokeColor;
    protected float             innerPadding;
    protected float             outerPadding;

    /**
     * Set by updateLayout: textRadius is where glyph baselines sit above the centre, and
     * strokeRadius is the centre line of the ring.
     */
    protected float             textRadius;
    protected float				arcRadius;
    protected float             strokeRadius;
    protected float             innerRadius;
    protected float             halfSize;

    private int                 imageResId;    
    private Bitmap              image;
    private ShapeType           stampType;

    private Context             context;
    private Paint               paint;
    private RectF               boundsRect;
    private Path          		path;
    private float               centerX;
    private float               centerY;

    public void setTypeface(Typeface tf) {
        typeface = tf;
    }
    
    public StampView(Context context) {
        this(context, null);
    }
    
    public StampView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StampView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context                = context;
        this.path                   = new Path();
        this.paint                  = new Paint();

        final float defTextSize     = this.context.getResources().getDimension(R.dimen.stamp_default_text_size);
        final float defStampSize    = this.context.getResources().getDimension(R.dimen.stamp_default_stamp_size);

        // The indices below are positions in StyleableIds.StampView; both colour defaults are
        // semi-transparent red.
        TypedArray arr = context.obtainStyledAttributes(attrs, 
                                                        StyleableIds.StampView,
                                                        defStyle, 0);
        this.stampType      = ShapeType.fromValue(arr.getInteger(0, 0));
        this.text           = arr.getString(1);
        this.textSize       = arr.getDimension(2, defTextSize);
        this.textColor      = arr.getColor(3, 0x66FF0000) ;
        this.stampSize      = arr.getDimension(4, defStampSize);
        this.strokeWidth    = arr.getDimension(6, 0);
        this.strokeColor    = arr.getColor(5, 0x66FF0000);
        this.innerPadding   = arr.getDimension(7, 0);
        this.outerPadding   = arr.getDimension(8, 0);
        this.imageResId     = arr.getResourceId(9, 0);
        arr.recycle();

        // The image is decoded only when an image resource attribute was given; otherwise onDraw
        // skips it.
        if (this.imageResId != 0) {
            image = BitmapFactory.decodeResource(getResources(), this.imageResId);
        }
        updateLayout();
    }
    
    /**
     * Example: stampSize 200, strokeWidth 4, innerPadding 6, textSize 20 and outerPadding 10 give
     * halfSize 100, strokeRadius 98, arc and inner radius 60, textRadius 70, and a bounds square
     * from 40 to 160.
     */
    protected void updateLayout() {
        halfSize        = stampSize / 2;

        arcRadius 		= halfSize - strokeWidth - innerPadding - textSize - outerPadding;
        // Half the stroke is subtracted so the outer edge of the ring touches the view edge.
        strokeRadius    = halfSize - strokeWidth / 2;

        centerX			= centerY = halfSize;
        innerRadius 	= halfSize - strokeWidth - innerPadding - textSize - outerPadding;
        textRadius 		= innerRadius + outerPadding;

        boundsRect      = new RectF(centerX - arcRadius, centerY - arcRadius, 
                                    centerX +  arcRadius, centerY + arcRadius);
    }
    
    protected void onDraw(Canvas canvas) {
    	paint.reset();
    	paint.setTextSize(textSize);
        paint.setAntiAlias(true);
    	// The total width is averaged per glyph below to space the characters evenly.
    	float sumOfTextWidth = null != text ? paint.measureText(text) : 0;

        if (strokeWidth > 0) {
            canvas.save();

            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(centerX, centerY, strokeRadius, paint);

            canvas.restore();
        }

        if (null != text) 
		{        	
        	canvas.save();
        	
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            paint.setTypeface(typeface);
            
        	int len = text.length();
        	// wordSpace is the average glyph width. maxArc is the angle in degrees that this width
        	// subtends at textRadius: width 20 at radius 70 gives about 16.3 degrees per glyph.
        	float wordSpace = sumOfTextWidth / len;
        	float maxArc = (float) (180 * 2 * Math.atan(wordSpace / (2 * textRadius)) / Math.PI);
        	int midPos = len / 2;
        	int isOddCount = len % 2;
        	for (int i = 0; i < len; i++) 
        	{
        		canvas.save();
        		// Glyphs are spaced maxArc apart and centred on the top. Three glyphs get steps
        		// -1, 0 and +1; four get -1.5, -0.5, +0.5 and +1.5, the half step coming from
        		// centerOffset.
        		float centerOffset  = isOddCount == 1 ? 0 : maxArc / 2;
        		float degree        = (i - midPos) * maxArc + centerOffset;
        		canvas.rotate(degree, centerX, centerY);
        		// Each glyph is drawn at the top of the circle, with its baseline at textRadius from
        		// the centre, and then rotated into place about the centre.
        		canvas.drawText(String.valueOf(text.charAt(i)), centerX - wordSpace / 2, centerY - textRadius, paint);
        		canvas.restore();
        	}
        	canvas.restore();
        }
        
        // The image is drawn last, so it sits above the ring and text, scaled into boundsRect.
        if (null != image)
        {
        	canvas.save();

            paint.reset();
            paint.setAntiAlias(true);
            canvas.drawBitmap(image, null, boundsRect, paint);
            
        	canvas.restore();
        }
    }

    public void setText(String newText) {
        text = newText;
        invalidate();
    }

    /**
     * No invalidate here; the colour applies on the next draw.
     */
    public void setTextColor(int newColor) {
        textColor = newColor;
    }
    
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode       = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode      = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize       = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize      = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : (int)stampSize,
                             heightMode == MeasureSpec.EXACTLY ? heightSize : (int)stampSize);
    }
}
