/*
 * Shows a shadow foreground on the frame whenever the list is scrolled away from its very top, and
 * removes it once the list is back at the top.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.tencent.gezebra.R;

final class ShadowScrollListener implements android.widget.AbsListView.OnScrollListener {
	final FrameLayout layout;
	final Context context;

	ShadowScrollListener(FrameLayout framelayout, Context context1) {
		layout = framelayout;
		context = context1;
	}

	public void onScrollStateChanged(AbsListView abslistview, int i) {
	}

	public void onScroll(AbsListView abslistview, int i, int j, int k) {
		// When the first item is the first one visible, the shadow shows only if that item's top
		// is above the list edge; any later first visible item always shows it.
		if (i == 0) {
			if (abslistview.getChildAt(0) != null
					&& abslistview.getChildAt(0).getTop() < 0) {
				if (layout.getForeground() == null)
					layout.setForeground(context.getResources().getDrawable(
							R.drawable.long_text_chooser_text_shadow));
			} else if (layout.getForeground() != null)
				layout.setForeground(null);
		} else if (layout.getForeground() == null)
			layout.setForeground(context.getResources().getDrawable(
					R.drawable.long_text_chooser_text_shadow));
	}
}
