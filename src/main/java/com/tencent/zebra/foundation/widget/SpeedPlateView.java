/*
 * Draws a speedometer-style dial: a plate bitmap scaled into a square, with a pointer bitmap
 * rotated over it by an integer angle. The constructor loads both bitmaps and derives all geometry
 * from a single size value. setSize later reruns the same layout step. onDraw only reads the
 * rectangles and centre that updateLayout stores, so any size change must go through updateLayout
 * before the next draw. onMeasure reports that size unless the parent fixes a dimension exactly.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gezebra.R;
import com.tencent.zebra.util.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;

public class SpeedPlateView extends View {

    private static final String TAG			= SpeedPlateView.class.getSimpleName();
    protected float				 pointerWidth= 24.f;

    /**
     * Rotation in degrees applied to the pointer about the dial centre; it is written directly or
     * through setAngle.
     */
    public int 					 angle 		 = 0;

    protected float              size;
    protected float              radius;

    private Context     context;
    private Paint       paint;
    private Bitmap      plateBitmap;
    private Bitmap      pointerBitmap;
    private float       centerX;
    private float       centerY;
    private RectF       plateRect;
    private RectF       pointerRect;

    public SpeedPlateView(Context context) {
        this(context, null);
    }

    public SpeedPlateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedPlateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context        = context;
        this.paint          = new Paint();

        size                = this.context.getResources().getDimension(R.dimen.speed_plate_default_size);

        InputStream istr = null;
        // A decode failure is only logged. The matching bitmap stays null, and onDraw then skips
        // that layer.
        try {
            plateBitmap = BitmapUtils.decodeWmOriginBmp(getResources(), "speedDirection", "speed_plate.png");
            pointerBitmap = BitmapUtils.decodeWmOriginBmp(getResources(),"speedDirection", "pointer.png");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != istr)
                    istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // calc rect
        updateLayout();
    }

    /**
     * Derives radius, pointer thickness and both destination rectangles from size. For size 342
     * the radius is 171 and the pointer thickness 38, so the thickness stays at 38/171 of the
     * radius at any size.
     */
    protected void updateLayout() 
    {
        radius      = size / 2;
		pointerWidth = 38 * radius / 171;

        centerX	    = centerY = radius;
		
        // The plate is inset 3 px on each side of the square.
        plateRect	= new RectF(3, 3,  2 * radius - 3,  2 * radius - 3);
        // The pointer spans the full width and is centred 5 px below the centre, which is why
        // onDraw rotates about centerY + 5.
        pointerRect	= new RectF(0, centerY - pointerWidth / 2 + 5, 2 * centerX, centerY + pointerWidth / 2 + 5);
    }

    /**
     * Updates geometry only; it neither requests a layout nor invalidates, so the new size shows
     * once the view is measured and drawn again.
     */
    public void setSize(int width) 
    {
        size = width;

        updateLayout();
    }

    protected void onDraw(Canvas canvas) 
    {
        paint.reset();
        if (null != plateBitmap)
        {
            canvas.save();

            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            canvas.drawBitmap(plateBitmap, null, plateRect, paint);

            canvas.restore();
        }

        if (null != pointerBitmap)
        {
            canvas.save();

            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            // The pivot matches the pointer rectangle's vertical middle, so the pointer spins
            // about its own axis instead of swinging off-centre.
            canvas.rotate(angle, centerX, centerY + 5);
            canvas.drawBitmap(pointerBitmap, null, pointerRect, paint);

            canvas.restore();
        }
    }

    /**
     * Parses a decimal integer string; non-numeric or null input falls back to 0. It does not
     * invalidate, so the new angle appears on the next draw.
     */
    public void setAngle(String value) 
    {
        int new_angle;
        try {
            new_angle = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            new_angle = 0;
        }
        
        angle = new_angle;
    }
    
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
        int widthMode	= MeasureSpec.getMode(widthMeasureSpec);
        int heightMode	= MeasureSpec.getMode(heightMeasureSpec);
        
        int widthSize	= MeasureSpec.getSize(widthMeasureSpec);
        int heightSize	= MeasureSpec.getSize(heightMeasureSpec);
        
        // Exact specs are used as given; AT_MOST and UNSPECIFIED both report the configured size,
        // truncated to an int.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : (int)size,
                             heightMode == MeasureSpec.EXACTLY ? heightSize : (int)size);
    }
}
