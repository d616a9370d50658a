/*
 * Handles a confirm button on the amount input screen the same way as the save button: the trimmed
 * amount is logged with an 'e' prefix and the save type, then dopay runs only if checkInput
 * returns true.
 */
package com.pay.ui.saveAccount;

import android.view.View;
import android.widget.EditText;

import com.pay.tool.APCommMethod;
import com.pay.tool.APDataReportManager;

final class AccountSureClickListener implements View.OnClickListener {
	private APSaveAccountInputNumActivity activity;

	AccountSureClickListener(APSaveAccountInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        // An empty field is logged as just "e".
        String num = ((EditText)activity.findViewById(APCommMethod.getId(activity,"unipay_id_apNumEdit"))).getText().toString().trim();
        APDataReportManager.getInstance().insertData("sdk.accountinput.sure", activity.saveType, null
                , "e" + num, null);
		if (activity.checkInput()) {
			activity.dopay();
		}
	}
}
