/*
 * Recycles the ad bitmap when the dialog is cancelled; outside touches cannot cancel it.
 */
package com.tencent.zebra.logic.advert;

import android.content.DialogInterface;

class AdDialogCancelListener implements DialogInterface.OnCancelListener {

	final AdDialog adDialog;

	AdDialogCancelListener(AdDialog ad) {
		adDialog = ad;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		adDialog.recycleBitmap();
	}
}
