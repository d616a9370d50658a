/*
 * An invisible view that only takes up layout space. It switches itself from VISIBLE to INVISIBLE,
 * draws nothing, and measures to its suggested minimum size within the parent's constraints.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Space controls in case when spacing is not a concern. It is especially useful
 * to create vertical spacing.
 * 
 */
public final class Space extends View {

	public Space(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// INVISIBLE keeps the view in layout; a view set to GONE stays GONE.
		if (getVisibility() == VISIBLE) {
            setVisibility(INVISIBLE);
        }
	}

	public Space(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Space(Context context) {
		this(context, null);
	}

	@Override
	public void draw(Canvas canvas) {
		// Don't draw anything ever.
	}
	
	/**
	 * Example: a minimum of 0 gives 0 under AT_MOST 100, 100 under EXACTLY 100, and stays 0 under
	 * UNSPECIFIED.
	 */
	private static int resolveDimension(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize =  MeasureSpec.getSize(measureSpec);

        switch (specMode) {
        case MeasureSpec.UNSPECIFIED:
            result = size;
            break;

        case MeasureSpec.AT_MOST:
            result = Math.min(size, specSize);
            break;

        case MeasureSpec.EXACTLY:
            result = specSize;
            break;
        }
        return result;
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveDimension(getSuggestedMinimumWidth(), widthMeasureSpec),
    			resolveDimension(getSuggestedMinimumHeight(), heightMeasureSpec));
		
	}
}
