/*
 * Handles the save button. It reads the trimmed amount text, logs it with an 'e' prefix under the
 * save type, and starts payment through dopay only when the activity's checkInput accepts the
 * input.
 */
package com.pay.ui.saveAccount;

import android.view.View;
import android.widget.EditText;

import com.pay.tool.APCommMethod;
import com.pay.tool.APDataReportManager;

/**
 * 保存按钮监听
 */
final class AccountInputSureClickListener implements View.OnClickListener {

	private APSaveAccountInputNumActivity activity;

	AccountInputSureClickListener(APSaveAccountInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String num = ((EditText)activity.findViewById(APCommMethod.getId(activity,"unipay_id_apNumEdit"))).getText().toString().trim();
		// The amount is logged before validation, so rejected input is logged too; for example "
		// 50 " is logged as "e50".
		APDataReportManager.getInstance().insertData("sdk.accountinput.sure", activity.saveType, null
				, "e" + num, null);
		if (activity.checkInput()) {
			activity.dopay();
		}
	}
}
