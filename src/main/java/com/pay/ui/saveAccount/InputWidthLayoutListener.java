/*
 * Runs once after the amount field is laid out, recording its width and setting the base left
 * padding to half that width minus 26dp.
 */
package com.pay.ui.saveAccount;

import android.view.ViewTreeObserver;

import com.pay.ui.common.APCommonMethed;

/**
 * 充值输入框填充完成
 */
final class InputWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private APSaveAccountInputNumActivity activity;

	InputWidthLayoutListener(APSaveAccountInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Removed first so later layout passes don't reset the padding.
		activity.numEdit.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.numEditWidth = activity.numEdit.getWidth();
		activity.numEditPadding = activity.numEditWidth / 2 - APCommonMethed.dip2px(activity, 26f);
		// Clearing the text fires any attached text watcher, so the empty-field style is applied.
		activity.numEdit.setText("");
	}
}
