/*
 * View pager that neither handles nor intercepts touches while the renderer is paused for a
 * watermark drag, so the touches reach the dragged layout instead of turning pages.
 */
package com.tencent.zebra.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.zebra.opensource.ZebraViewPager;

public class WatermarkViewPager extends ZebraViewPager {
	public WatermarkViewPager(Context context) {
		super(context);
	}

	public WatermarkViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 拖动水印期间不处理翻页
		if (WatermarkRenderer.getInstance().paused) {
			return false;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Not intercepting keeps move events flowing to the child layout being dragged.
		if (WatermarkRenderer.getInstance().paused) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
