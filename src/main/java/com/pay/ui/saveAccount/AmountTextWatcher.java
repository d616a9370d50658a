/*
 * Restyles the amount field as its text changes and asks the activity to recompute the account
 * cost after every edit. It reads and updates the activity's numEditPadding, which
 * InputWidthLayoutListener first sets from the measured field width.
 */
package com.pay.ui.saveAccount;

import android.text.Editable;
import android.text.TextWatcher;

import com.pay.ui.common.APCommonMethed;

/**
 * 充值文本框改变
 */
final class AmountTextWatcher implements TextWatcher {

	private APSaveAccountInputNumActivity activity;

	AmountTextWatcher(APSaveAccountInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int length = s.length();
		// 根据输入长度调整字号和左边距
		if (length != 0) {
			activity.numEdit.setTextSize(19f);
			// Left padding shrinks as digits are added, with integer division on the length:
			// length 3 gives numEditPadding + dp(36) - dp(18), and length 6 gives numEditPadding +
			// dp(36) - dp(36).
			activity.numEdit.setPadding(activity.numEditPadding
					+ APCommonMethed.dip2px(activity,36f)
					- APCommonMethed.dip2px(activity,18*length/3),0, 0, 0);
		} else {
			activity.numEdit.setTextSize(15f);
			activity.numEdit.setHint("充值数额");
			// When the field is empty, the base padding is reset using a 32dp offset, where the
			// first layout used 26dp.
			activity.numEditPadding = activity.numEditWidth / 2-APCommonMethed.dip2px(activity,32f);
			activity.numEdit.setPadding(activity.numEditPadding,0,0,0);
		}
		activity.refreshAccountCost(activity.numEdit.getText().toString().trim(), activity.saveType);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 删除首个字符后刷新费用
		if (start == 0 && before == 1 && count == 0) {
			// A second refresh for the case where the first character is deleted.
			activity.refreshAccountCost(activity.numEdit.getText().toString().trim(), activity.saveType);
		}
	}
}
