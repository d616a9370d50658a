/*
 * A view that draws a string one character at a time, each character styled by the glyphs entry at
 * its index. For each character, buildParams turns that style into a RotateTextParams, and onDraw
 * rotates the canvas, outlines a square and draws the character inside it. The measured size falls
 * back to baseWidth and baseHeight unless the parent fixes it.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.tencent.zebra.watermark.ElementStyle;

public class SingleRotateTextView extends View {

	protected float baseWidth;
	protected float baseHeight;
	private Context context;
	private Paint paint;
	private SparseArray<ElementStyle> glyphs;
	private String text;
	
	public SingleRotateTextView(Context context) {
		this(context, null);
	}

	public SingleRotateTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SingleRotateTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		paint = new Paint();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		int widthModel = MeasureSpec.getMode(widthMeasureSpec);
		int heightModel = MeasureSpec.getMode(heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		
		// AT_MOST and UNSPECIFIED both take the base size truncated to int, even beyond an AT_MOST
		// limit: a base width of 250.7 under AT_MOST 200 measures 250.
		if(widthModel != MeasureSpec.EXACTLY)
			width=(int)baseWidth;
		
		if(heightModel != MeasureSpec.EXACTLY)
			height=(int)baseHeight;
		
		this.setMeasuredDimension(width, height);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (text != null) {
			// glyphs needs an entry for every index of text, or buildParams dereferences null.
			for(int i = 0; i < text.length(); i++) {
				canvas.save();
				//获取独立的textview的参数
				RotateTextParams rotateTextViewParams = buildParams(glyphs.get(i), text.substring(i, i + 1));
	
		        // Resetting per glyph keeps one character's size and color out of the next; STROKE
		        // also applies to the text, which is drawn as outlines.
		        paint.reset();  
		        paint.setAntiAlias(true);
		        paint.setTextSize(rotateTextViewParams.size);
		        paint.setColor(rotateTextViewParams.color);
		        paint.setStyle(Paint.Style.STROKE);
		        
		        // The rotation pivots on the centre of the scale-sided square at x, y; save and
		        // restore stop it from compounding across glyphs.
		        canvas.rotate(rotateTextViewParams.rotation, 
		        		rotateTextViewParams.x + rotateTextViewParams.scale/2.0f, 
		        		rotateTextViewParams.y + rotateTextViewParams.scale/2.0f);
		        
				canvas.drawRect(rotateTextViewParams.x, rotateTextViewParams.y, 
						rotateTextViewParams.x + rotateTextViewParams.scale, rotateTextViewParams.y  + rotateTextViewParams.scale, paint);
				
				// The character is centred across the square, with its baseline size below the
				// top: scale 40 and size 24 place it 8 in from x, at baseline y + 24.
				canvas.drawText(rotateTextViewParams.text, 
						rotateTextViewParams.x + (rotateTextViewParams.scale - rotateTextViewParams.size)/2.0f, 
						rotateTextViewParams.y + rotateTextViewParams.size, paint);
				
				canvas.restore();
			}
		}
	}    

	/**
	 * Copies the angle, color, font size, font name and background image; x, y and scale are not
	 * set here.
	 */
	private RotateTextParams buildParams(ElementStyle glyphStyle, String single) {
		RotateTextParams rotateTextViewParams = new RotateTextParams(this);
		
		rotateTextViewParams.text = single;
		rotateTextViewParams.rotation = glyphStyle.angle;
		rotateTextViewParams.color = glyphStyle.textColor;
		rotateTextViewParams.size = glyphStyle.fontSize;	
		rotateTextViewParams.fontName = glyphStyle.fontName;
		rotateTextViewParams.imageName = glyphStyle.backgroundImage;
		
		return rotateTextViewParams;
	}
}
