/*
 * TextView that can draw an outline around its text, rotate it, or show a named bitmap instead of
 * the text. onDraw picks one path per frame. When no typeface is set and an image name is present,
 * it decodes and draws the bitmap fitted into the padded area and stops; otherwise it draws the
 * text, twice when a stroke is set. Shadow settings are held in fields and applied to the
 * underlying TextView only during onDraw. A non-zero angle also switches measurement to the size
 * given by setSize.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.zebra.util.BitmapUtils;

/**
 * 带描边效果文字的TextView
 *
 */
public class StrokeTextView extends TextView {

	/** 描边宽度 */
	private float strokeWidth;

	/** 描边颜色 */
	private int strokeColor;

    private Bitmap bitmap;


	/** 旋转角度 */
	private float angle;

	/** 宽度 */
	private int width;

	/** 高度 */
	private int height;

    private String imageDir;

    /** 图片名字 */
    private String imageName;

    /** 设置阴影 */
    private int shadowColor;
    private float shadowDx;
    private float shadowDy;
    private float shadowRadius;
    private Context context;

	public StrokeTextView(Context context) {
		this(context, null);
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Stores the shadow instead of applying it, so onDraw can put it on the outline pass only and
	 * clear it for the fill pass.
	 */
	@Override
	public void setShadowLayer(float radius, float dx, float dy, int color) {
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only when rotated does measurement use the size from setSize; otherwise TextView's own
		// measurement stands.
		if (0f != angle) {
			setMeasuredDimension(width, height);
		}
	}

	public void setSize(int w, int h) {
		width = w;
		height = h;
	}

    private void recycleBitmap() {
        if (null != bitmap && false == bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

	protected void onDraw(Canvas canvas) {
		Paint p = getPaint();

        // The bitmap is decoded afresh on every draw, after the previous one is released.
        if (null == getTypeface() && !TextUtils.isEmpty(imageName)) {
        recycleBitmap();
        bitmap = BitmapUtils.decodeWmOriginBmp(getResources(),imageDir, imageName);


        if (null != bitmap) {
            canvas.save();

            p.setAntiAlias(true);

            Rect src =new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());

            final double widthP=Double.valueOf(getWidth() - getPaddingLeft() - getPaddingRight());
            final double heightP=Double.valueOf(getHeight() - getPaddingTop() - getPaddingBottom());

            // This scale factor fits the bitmap inside the padded area while keeping its aspect
            // ratio. A 200x100 bitmap in a 100x100 area gives ratio 2 and a 100x50 destination.
            final double ratio=
                    Math.max(bitmap.getWidth() / widthP,
                            bitmap.getHeight() /heightP);

            double bmpWidth=bitmap.getWidth()/ratio;
            double bmpHeight=bitmap.getHeight()/ratio;


            // The destination is placed at the padding offset, since the canvas is already local
            // to the view.
            Rect dest =new Rect(getPaddingLeft(),
                    getPaddingTop(),
                    getPaddingLeft() +(int) bmpWidth,
                    getPaddingTop() +(int)bmpHeight);


            canvas.drawBitmap(bitmap,src,dest,p);

            canvas.restore();
            return;
        }
    }

        // On the text path, any bitmap left from an earlier image draw is dropped.
        recycleBitmap();

        canvas.save();

        if (0f != angle) {
			canvas.rotate(angle, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
		}

		if (strokeWidth > 0) {

			float originalStrokeWidth = p.getStrokeWidth();
			Paint.Style originalStyle = p.getStyle();
			int originalColor = getCurrentTextColor();

			// The first pass paints the outline in the stroke colour with the shadow. The second
			// restores colour, style and width, clears the shadow and fills the glyphs on top, so
			// the outline shows only around them.
			setTextColor(strokeColor);
			p.setStyle(Paint.Style.FILL_AND_STROKE);
			p.setStrokeWidth(strokeWidth);
            if (shadowRadius > 0)
            {
                super.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            }
            super.onDraw(canvas);
			
			setTextColor(originalColor);
			p.setStyle(originalStyle);
			p.setStrokeWidth(originalStrokeWidth);
            super.setShadowLayer(0, 0, 0, 0);
            super.onDraw(canvas);
		} else {
            if (shadowRadius > 0) {
                super.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            }
            super.onDraw(canvas);
		}

		canvas.restore();
	}

	public void setStrokeColor(int color) {
		strokeColor = color;
	}

	/**
	 * Pads left and right by half the stroke so the outline is not clipped at the sides; a width
	 * of 6 gives 3 px each side. Top and bottom padding become 0.
	 */
	public void setStrokeWidth(float w) {
		strokeWidth = w;
		if (strokeWidth > 0) {
			int padding = (int) (strokeWidth / 2);
			setPadding(padding, 0, padding, 0);
		}
	}

	/**
	 * Zero is ignored, so once an angle is set this method cannot return it to 0.
	 */
	public void setAngle(float angle) {
		if (0 != angle)
		{
			this.angle = angle;
			requestLayout();
		}
	}

}
