/*
 * Draws one line of text turned by 0, 90, 180 or 270 degrees and sizes the view to fit it.
 * setTextSize takes textHeight and descent from font metrics, and setText measures textWidth.
 * onMeasure uses these, swapped for 90 and 270, unless a size is fixed. It stores measuredWidth
 * and measuredHeight, which onDraw uses to place the text. Any other rotation value draws nothing.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.zebra.util.MathUtil;

public class RotatableTextView extends View {
	private float textHeight;
	private float textWidth;

	private int rotation;
	private String text;
	private Context context;
	private Path path;
	private int textColor;
	private float textSize;
	private Paint paint;

	private int measuredHeight;
	private int measuredWidth;

	/**
	 * descent is the negated font bottom, so textHeight + descent equals -top. With top -20 and
	 * bottom 5, textHeight is 25, descent is -5 and the baseline sits 20 from the edge, which puts
	 * the glyph tops on the edge.
	 */
	private float descent;

	public RotatableTextView(Context context) {
		this(context, null);
	}

	public RotatableTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RotatableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		paint = new Paint();
		path = new Path();
		textColor = this.context.getResources().getColor(android.R.color.white);
		setTextSize(MathUtil.spToPx(this.context, 14));
		rotation = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (text != null) {
			paint.reset();
			paint.setTextSize(textSize);
			paint.setAntiAlias(true);
			paint.setColor(textColor);
			
			switch (rotation) {
			case 0:
				// Centred across measuredWidth, with the baseline at -top from the view top.
				canvas.drawText(text, (measuredWidth - textWidth) / 2, textHeight + descent, paint);
				break;
			case 90:
				// After the rotation and the translation, a point (x, y) lands at screen
				// (measuredWidth - y, x). The text therefore runs downward near the right edge and
				// is centred along measuredHeight.
				canvas.rotate(90);
				canvas.translate(0, -1 * measuredWidth);
				canvas.drawText(text, (measuredHeight - textWidth) / 2, textHeight + descent, paint);
				break;
			case 180:
				// The path runs right to left along y = 0, which turns the glyphs upside down, and
				// descent is passed as the vertical offset.
				path.reset();
				path.moveTo(textWidth + this.getPaddingLeft(), 0);
				path.lineTo(this.getPaddingLeft(), 0);
				canvas.drawTextOnPath(text, path, 0, descent, paint);
				break;
			case 270:
				path.reset();
				// The path runs upward at x = textHeight, so the text reads bottom to top.
				path.moveTo(textHeight, textWidth + this.getPaddingLeft());
				path.lineTo(textHeight, this.getPaddingLeft() + 0);
				canvas.drawTextOnPath(text, path, 0, descent, paint);
				break;
			}
		}

		super.onDraw(canvas);
	}

	/**
	 * For 0 and 180, wrap size is text width plus horizontal padding. For 90 and 270 the roles
	 * swap. The cast truncates, so textWidth 80.6 with padding 4 and 4 gives 88.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		int widthModel = MeasureSpec.getMode(widthMeasureSpec);
		int heightModel = MeasureSpec.getMode(heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);

		// 处理 wrap_content
		if (widthModel == MeasureSpec.EXACTLY) {
			this.measuredWidth = width;
		} else {
			if (rotation == 0 || rotation == 180) {
				this.measuredWidth = (int) (textWidth + this.getPaddingLeft() + this.getPaddingRight());
			} else {
				this.measuredWidth = (int) (textHeight + this.getPaddingTop() + this.getPaddingBottom());
			}
		}
		if (heightModel == MeasureSpec.EXACTLY) {
			this.measuredHeight = height;
		} else {
			if (rotation == 0 || rotation == 180) {
				this.measuredHeight = (int) (textHeight + this.getPaddingTop() + this.getPaddingBottom());
			} else {
				this.measuredHeight = (int) (textWidth + this.getPaddingLeft() + this.getPaddingRight());
			}
		}

		this.setMeasuredDimension(measuredWidth, measuredHeight);
	}

	public void setTextRotation(int rotation) {
		this.rotation = rotation;
		invalidate();
		requestLayout();
	}

	/**
	 * The paint is reset to just the text size, so textWidth matches onDraw's paint, which adds
	 * only colour and anti-aliasing.
	 */
	public void setText(String text) {
		this.text = text;

		paint.reset();
		paint.setTextSize(textSize);
		
		//更新textWidth
		textWidth = paint.measureText(this.text);
		
		invalidate();
		requestLayout();
	}

	/**
	 * Does not re-measure textWidth and does not invalidate. Call setText afterwards to refresh
	 * the width and trigger a redraw.
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;

		paint.reset();
		paint.setTextSize(this.textSize);
		
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		textHeight = fontMetrics.bottom - fontMetrics.top;
		descent = -fontMetrics.bottom;
	}
}
