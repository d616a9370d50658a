/*
 * Cancel button handler that clears the shared installing flag and dismisses its dialog.
 */
package com.tencent.zebra.util;

import android.content.DialogInterface;

final class InstallCancelClickListener implements DialogInterface.OnClickListener {
	InstallCancelClickListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		InstallApplication.isInstalling = false;
		dialog.dismiss();
	}
}
