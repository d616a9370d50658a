/*
 * Click handler for a watermark item. It hides the scroller view at once, then, if a select
 * listener and a container exist, passes the clicked view on half a second later.
 */
package com.android.camera.ui;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final WaterMarkScrollerView waterMarkView;

	ItemClickListener(WaterMarkScrollerView waterMarkView) {
		this.waterMarkView = waterMarkView;
	}

	@Override
	public void onClick(View v) {
		waterMarkView.setVisibility(View.GONE);
		if (waterMarkView.mItemSelectListener != null && waterMarkView.mWMLibSVContainer != null) {
			waterMarkView.mWMLibSVContainer.postDelayed(new ItemClickTask(this, v), 500);
		}
	}
}
