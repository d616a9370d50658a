/*
 * Plain ViewPager used as the outer category pager, whose current item ThumbChildFragment reads to
 * choose its inner page.
 */
package com.tencent.zebra.ui.camera;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ThumbParentViewPager extends ViewPager {
	
	private final static String logTag = ThumbParentViewPager.class.getSimpleName();
	
	public ThumbParentViewPager(Context context) {
		super(context);
	}
	
	public ThumbParentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
