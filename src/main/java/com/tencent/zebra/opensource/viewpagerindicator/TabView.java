/*
 * Text tab that is never wider than its owning indicator's maxTabWidth; a value of zero or less
 * disables the cap. The index field holds the tab's position and is read back through getIndex.
 */
package com.tencent.zebra.opensource.viewpagerindicator;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.gezebra.R;

class TabView extends TextView{

	final TabPageIndicator indicator;
	int	index;

	public TabView(TabPageIndicator indicator, Context context) {
		super(context, null, R.attr.vpiTabPageIndicatorStyle);
		this.indicator = indicator;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Clamp the tab to the indicator's maximum tab width
		if ((indicator.maxTabWidth > 0)
				&& (getMeasuredWidth() > indicator.maxTabWidth)) {
			// Measures a second time at exactly the cap, so a 500px tab with a 300px max ends up
			// 300px wide.
			super.onMeasure(View.MeasureSpec.makeMeasureSpec(indicator.maxTabWidth,
					View.MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	public int getIndex() {
		return index;
	}
}
