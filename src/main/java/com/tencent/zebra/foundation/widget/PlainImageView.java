package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.graphics.Canvas;

/**
 * A PowerImageView for face stickers: setExpressionScale gives the face's angle in degrees, and
 * the image is drawn turned by it about the view's centre.
 */
public class PlainImageView extends PowerImageView
{
	private float expressionScale;

	public PlainImageView(Context paramContext) {
		super(paramContext);
	}

	public void setExpressionScale(float expressionScale) {
		this.expressionScale = expressionScale;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (expressionScale != 0f) {
			canvas.rotate(expressionScale, getWidth() / 2f, getHeight() / 2f);
		}
		super.onDraw(canvas);
	}
}
