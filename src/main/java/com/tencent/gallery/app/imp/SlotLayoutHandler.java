package com.tencent.gallery.app.imp;

import com.tencent.gallery.ui.SlotView;

// Lays out the page's slot view to fill this view's bounds.
class SlotLayoutHandler extends SlotView {
	final PhotoPage page;
	SlotLayoutHandler(PhotoPage page){
		this.page = page;
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Converts to local coordinates. For example, 100..500 becomes 0..400.
		page.slotView.layout(0, 0, right - left, bottom - top);
	}
}
