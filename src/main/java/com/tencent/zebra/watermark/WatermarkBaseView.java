/*
 * RelativeLayout subclass that only forwards the three standard constructors, so it can be built
 * in code or inflated from XML, with or without a default style.
 */
package com.tencent.zebra.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class WatermarkBaseView extends RelativeLayout {
	
	public WatermarkBaseView(Context context) {
		super(context);
	}
	
	public WatermarkBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WatermarkBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
}
