/*
 * ImageView that, for rotation 90 or 270, remaps its RelativeLayout margins the first time layout
 * params are set, then reports swapped dimensions from onMeasure. rotation is a package-visible
 * field with no setter here, so it must be set before the first setLayoutParams call. For those
 * rotations the params must be RelativeLayout.LayoutParams, or the casts throw.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 可以旋转的ImageView
 * 
 */
public class RotateableImageView extends ImageView {
	/**
	 * Degrees. Only 90 and 270 change margins or measurement, and 0 and 180 leave both untouched.
	 */
	int rotation = 0;
	/**
	 * Set after the first setLayoutParams call whatever the rotation, so later calls and later
	 * rotation changes pass the params through unchanged.
	 */
	boolean adjusted = false;
	
	/**
	 * Read only when an original margin is 0, to derive the opposite margin from the container
	 * size.
	 */
	private int containerWidth = 0;
	private int containerHeight = 0;

	/**
	 * Copied from the first params, then reported swapped by onMeasure.
	 */
	private int originalHeight = 0;
	private int originalWidth = 0;

	private int savedBottomMargin = 0;
	private int savedLeftMargin = 0;
	private int savedTopMargin = 0;
	private int savedRightMargin = 0;

	public RotateableImageView(Context context) {
		super(context);
	}

	public RotateableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotateableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		
		if(!adjusted) {
			switch(rotation) {
				case 90:
					this.originalHeight = params.height;
					this.originalWidth = params.width;
					
					this.savedBottomMargin = ((RelativeLayout.LayoutParams)params).bottomMargin;
					this.savedLeftMargin = ((RelativeLayout.LayoutParams)params).leftMargin;
					this.savedTopMargin = ((RelativeLayout.LayoutParams)params).topMargin;
					this.savedRightMargin = ((RelativeLayout.LayoutParams)params).rightMargin;
					
					
					//调整上、右边距
					((RelativeLayout.LayoutParams)params).topMargin = this.savedLeftMargin;
					((RelativeLayout.LayoutParams)params).rightMargin = this.savedTopMargin;
					
					//原边距为0时按容器尺寸计算
					if(this.savedBottomMargin == 0)
						((RelativeLayout.LayoutParams)params).leftMargin = containerWidth - originalHeight - ((RelativeLayout.LayoutParams)params).rightMargin;
					else
						((RelativeLayout.LayoutParams)params).leftMargin = this.savedBottomMargin;
					
					// Example: containerHeight 400, original width 60 and new topMargin 30 give
					// bottomMargin = 400 - 60 - 30 = 310 when the original right margin is 0.
					if(this.savedRightMargin == 0)
						((RelativeLayout.LayoutParams)params).bottomMargin = containerHeight - originalWidth - ((RelativeLayout.LayoutParams)params).topMargin;
					else
						((RelativeLayout.LayoutParams)params).bottomMargin = this.savedRightMargin;
					
					break;
					
				case 180:
					break;
					
				// The saved fields are reused with swapped meaning here. bottomMargin becomes the
				// original left, leftMargin the original top, and top and right come from the
				// original right and bottom margins, or from the container when those are 0.
				case 270:
					this.originalHeight = params.height;
					this.originalWidth = params.width;
					
					this.savedBottomMargin = ((RelativeLayout.LayoutParams)params).topMargin;
					this.savedLeftMargin = ((RelativeLayout.LayoutParams)params).rightMargin;
					this.savedTopMargin = ((RelativeLayout.LayoutParams)params).bottomMargin;
					this.savedRightMargin = ((RelativeLayout.LayoutParams)params).leftMargin;
					
					//调整下、左边距
					((RelativeLayout.LayoutParams)params).bottomMargin = this.savedRightMargin;
					((RelativeLayout.LayoutParams)params).leftMargin = this.savedBottomMargin;
					
					//原边距为0时按容器尺寸计算
					if(this.savedLeftMargin == 0)
						((RelativeLayout.LayoutParams)params).topMargin = containerHeight - originalWidth - ((RelativeLayout.LayoutParams)params).bottomMargin;
					else
						((RelativeLayout.LayoutParams)params).topMargin = this.savedLeftMargin;
					
					// Example: containerWidth 300, original height 50 and new leftMargin 20 give
					// rightMargin = 300 - 50 - 20 = 230 when the original bottom margin is 0.
					if(this.savedTopMargin == 0)
						((RelativeLayout.LayoutParams)params).rightMargin = containerWidth - originalHeight - ((RelativeLayout.LayoutParams)params).leftMargin;
					else
						((RelativeLayout.LayoutParams)params).rightMargin = this.savedTopMargin;
					
					break;
			}
			
			this.adjusted = true;
		} //end if
		
		// The params object is changed in place and always forwarded.
		super.setLayoutParams(params);
	}
	
	/**
	 * For 90 and 270, the original params height becomes the measured width and the original width
	 * the measured height, overriding ImageView's result.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if(rotation == 90 || rotation == 270)
			this.setMeasuredDimension(this.originalHeight, this.originalWidth);
	}
}
