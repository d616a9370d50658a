/*
 * Draws watermark text as a row of styled glyph slots on a view that takes its size from
 * defaultSize unless the parent fixes it. The six-argument constructor supplies the slot styles,
 * default size and text. setLayoutInfo, setOutline, setShadow, setResource and setTypeface only
 * store values, which onDraw reads on every pass. For each slot, onDraw cuts a piece of the text,
 * picks a style slot by alignment, places the piece in that style's frame and rotates it. It can
 * paint a background bitmap first, then draws an outline pass and a fill pass.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.tencent.zebra.util.BitmapUtils;
import com.tencent.zebra.watermark.ElementStyle;

/**
 * 水印文字View
 * 
 */
public class PropertyTextView extends View{

	private SparseArray<ElementStyle> glyphs;
	private Typeface typeface;
	
	private String text;
	private int count;
	private Context context;
	private Bitmap bitmap;
	/** 默认大小 */
	private int[] defaultSize;
	private float defaultTextSize;
	
	/** 水印位置 */
	private int  originX, originY;
	/** 水印排列方式 left, center, right */
	private String alignment;
	/** 水印最大字数  */
	private int maxLength;
	/** 静态资源路径 */
	private String resPath,resKey;
	private int strokeColor;
	private float outlineWidth;
	private float shadowDx,shadowDy,shadowRadius;
	private int shadowColor;
	
	/** 画笔 */
	private Paint paint;
	
	/**
	 * Only this constructor sets glyphs and creates the Paint. Views built with the other
	 * constructors have null glyphs, so their onDraw never reaches the paint.
	 */
	public PropertyTextView(Context context, SparseArray<ElementStyle> glyphs,
			int[] size, String defaultText, int count,float defaultTextSize) {
		this(context);
		
		this.context=context;
		this.glyphs = glyphs;
		this.defaultSize = size;
		this.text = defaultText;
		this.count = count;
		this.defaultTextSize=defaultTextSize;
		
		paint=new Paint();
	}
	
	/**
	 * alignment chooses which style slot each text slot is drawn with in onDraw, and maxLength is
	 * read only for the centred case to find the first style slot.
	 */
	public void setLayoutInfo(int x,int y,String alignment,int maxLength)
	{
		this.originX=x;
		this.originY=y;
		this.alignment=alignment;
		this.maxLength=maxLength;
	}

	public PropertyTextView(Context context) {
		super(context);
		this.context=context;
	}

	public PropertyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PropertyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Does not invalidate, so the new text shows on the next draw. onDraw calls text.length(), so
	 * text must not be null once glyphs are set.
	 */
	public void setText(String text)
	{
		this.text=text;
	}

	/**
	 * Any mode other than EXACTLY, including AT_MOST, uses defaultSize and ignores the given
	 * limit. defaultSize therefore needs at least two entries.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		int widthModel = MeasureSpec.getMode(widthMeasureSpec);
		int heightModel = MeasureSpec.getMode(heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		
		if(widthModel != MeasureSpec.EXACTLY)
			width=defaultSize[0];
		
		if(heightModel != MeasureSpec.EXACTLY)
			height=defaultSize[1];
		
		this.setMeasuredDimension(width, height);
	}

	private void recycleBitmap()
	{
		if (bitmap != null && !bitmap.isRecycled())
		{
			bitmap.recycle();
			bitmap=null;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		recycleBitmap();
		if (glyphs != null && glyphs.size() > 0) {
			ElementStyle glyph;
			for (int i = 0; i < glyphs.size(); i++) {
				//文字截取位置始终按顺序取，样式按排列方式取
				ElementStyle textGlyph = glyphs.valueAt(i);
				if ("left".equals(alignment))
					glyph = glyphs.valueAt(i);
				else if ("right".equals(alignment)) {
					// Right alignment shifts styles so the text ends on the last slot. With 6
					// slots and 4 characters, index = 2 + i, so text slot 0 uses style 2, and the
					// loop stops at i = 4.
					int index = (glyphs.size() - text.length()) + i;

					if (index < glyphs.size() && index >= 0)
						glyph = glyphs.valueAt((glyphs.size() - text.length()) + i);
					else
						break;
				} else {
					// Centred alignment offsets by half the free room, with integer division. With
					// maxLength 6 and 2 characters, the offset is 2, so text slot 0 uses style 2.
					int index = (maxLength - text.length()) / 2 + i;

					if (index < glyphs.size() && index >= 0)
						glyph = glyphs.valueAt((maxLength - text.length())/ 2 + i);
					else
						break;
				}
				// Stops at the first slot whose range runs past the text, so shorter text leaves
				// the later slots blank. For example, location 3 and length 1 with a 3-character
				// text gives 4 > 3.
				if(textGlyph.location + textGlyph.length  > text.length())
					break;

				String s = text.substring(textGlyph.location, textGlyph.location + textGlyph.length);
				paint.reset();
				paint.setAntiAlias(true);			//抗锯齿
				paint.setFilterBitmap(true);
				paint.setColor(glyph.textColor);
				// A fontSize of -1 means the constructor's defaultTextSize is used.
				paint.setTextSize(glyph.fontSize == -1 ? defaultTextSize:glyph.fontSize);
				if (typeface != null)
					paint.setTypeface(typeface);

				paint.getFontMetrics();
				float strLength = paint.measureText(s);
				float x;
				// x starts at the frame's left edge plus any inset. The baseline y is placed one
				// text size below the frame top plus any inset.
				if (glyph.textInset == null)
					x = glyph.frame[0];
				else
					x = glyph.frame[0] + glyph.textInset[0];
				float y;
				if (glyph.textInset == null)
					y=glyph.frame[1] + paint.getTextSize();
				else
					y=glyph.frame[1]+ glyph.textInset[1] + paint.getTextSize();
				// rect is the room from x to the frame's right edge. With frame[0]=10,
				// frame[2]=100 and inset 5, x=15 and rect=95. Centring a 35-wide string then gives
				// x = 15 + 30 = 45.
				float rect=glyph.frame[2] + glyph.frame[0] - x;
				if ("center".equals(glyph.align))
					x += (rect - strLength) / 2;
				else if ("right".equals(glyph.align)) {
					x += rect - strLength;
				}
				
				//旋转
				canvas.save();
				// The pivot is offset by half of length times the frame width. With length 2 and
				// width 40, px = frame[0] + 40.
				float px=glyph.frame[0] + (glyph.length * glyph.frame[2])/2;
				float py=glyph.frame[1] + glyph.frame[3]/2;
				canvas.rotate(glyph.angle,px,py);
				
				// The background is decoded from resPath on every draw and stretched to the frame.
				// It is drawn inside the rotation and before the text, so the text sits on top.
				if (!TextUtils.isEmpty(glyph.backgroundImage)) {
					Bitmap bitmap = BitmapUtils.decodeWmOriginBmp(getResources(),resPath, glyph.backgroundImage);
					if(bitmap!=null){
						int l,t,r,b;
						l=glyph.frame[0];
						t=glyph.frame[1];
						r=glyph.frame[0]+glyph.frame[2];
						b=glyph.frame[1]+glyph.frame[3];
						canvas.drawBitmap(bitmap, null, new Rect(l, t, r, b), paint);
					}
				}
				// The fill settings are saved here because the outline pass overwrites them, and
				// the fill pass restores them.
				float strokeWidth=paint.getStrokeWidth();
				Paint.Style style=paint.getStyle();
				int color=paint.getColor();
				
				// The outline is the text drawn thicker in strokeColor under the fill. The shadow
				// is applied only in this pass, so an outlineWidth of 0 also means no shadow.
				if(outlineWidth>0)
				{
					paint.setColor(strokeColor);
					paint.setStyle(Paint.Style.FILL_AND_STROKE);
					paint.setStrokeWidth(outlineWidth);
					if(shadowRadius>0)
						paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
					canvas.drawText(s, x, y, paint);
				}
				
				// The shadow is cleared so the fill pass draws no second shadow.
				paint.clearShadowLayer();
				paint.setColor(color);
				paint.setStyle(style);
				paint.setStrokeWidth(strokeWidth);
				canvas.drawText(s, x, y, paint);
				
				// Pairs with the save before the rotation, so the next slot starts unrotated.
				canvas.restore();
			}
		}
	}
	
	/**
	 * These setters do not invalidate, so callers need a redraw to see their effect.
	 */
	public void setOutline(int color,float width)
	{
		this.strokeColor=color;
		this.outlineWidth=width;
	}
	public void setShadow(float radius,float dx,float dy,int color)
	{
		this.shadowRadius=radius;
		this.shadowDx=dx;
		this.shadowDy=dy;
		this.shadowColor=color;
	}
	/**
	 * path is the root passed to BitmapUtils when each slot's backgroundImage is decoded.
	 */
	public void setResource(final String path,final String key)
	{
		this.resKey=key;
		this.resPath=path;
	}
	public void setTypeface(final Typeface tf)
	{
		this.typeface=tf;
	}

}
