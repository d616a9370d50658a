/*
 * Handles the close button on the amount input screen: it hides the soft keyboard, logs a close
 * event with the save type, finishes the screen and reports an error callback with code 2 and an
 * empty message.
 */
package com.pay.ui.saveAccount;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pay.tool.APCommMethod;
import com.pay.tool.APDataReportManager;

final class AccountCloseClickListener implements View.OnClickListener {
	private APSaveAccountInputNumActivity activity;

	AccountCloseClickListener(APSaveAccountInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The number field's window token is used, so this runs while the screen is still open,
		// before finish.
		inputManager.hideSoftInputFromWindow(
				activity.numEdit.getWindowToken(), 0);
		APDataReportManager.getInstance().insertData("sdk.accountinput.close", activity.saveType);
		activity.finish();
		APCommMethod.payErrorCallBack(2, "");
	}
}
