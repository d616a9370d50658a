/*
 * On any touch of the amount field, shows the cursor, highlights the field's light view and
 * refreshes the cost; returning false lets the field go on handling the touch itself.
 */
package com.pay.ui.saveAccount;

import android.view.MotionEvent;
import android.view.View;

import com.pay.tool.APCommMethod;

final class InputTouchListener implements View.OnTouchListener {
	private APSaveAccountInputNumActivity activity;

	InputTouchListener(APSaveAccountInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.numEdit.setCursorVisible(true);
		activity.editLight(
				APCommMethod.getId(activity, "unipay_id_apPayNumEditLight"));
		activity.refreshAccountCost(activity.numEdit.getText().toString().trim(), activity.saveType);
		return false;
	}

}
