/*
 * Clears the shared InstallApplication installing flag whenever its dialog is cancelled.
 */
package com.tencent.zebra.util;

import android.content.DialogInterface;

final class CancelInstallListener implements DialogInterface.OnCancelListener {
	CancelInstallListener() {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		InstallApplication.isInstalling = false;
	}
}
