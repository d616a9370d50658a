/*
 * Handles the back button on the amount input screen: it logs a back event tagged with the save
 * type, opens the account list screen and finishes the input screen.
 */
package com.pay.ui.saveAccount;

import android.content.Intent;
import android.view.View;

import com.pay.tool.APDataReportManager;

final class AccountBackClickListener implements View.OnClickListener {
	private APSaveAccountInputNumActivity activity;

	AccountBackClickListener(APSaveAccountInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		APDataReportManager.getInstance().insertData("sdk.accountinput.back", activity.saveType);
		Intent intent = new Intent();
		intent.setClass(activity, APSaveAccountListNumActivity.class);
		activity.startActivity(intent);
		// Finishing after the start call leaves the list screen in place of the input screen.
		activity.finish();
	}
}
