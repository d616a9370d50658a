/*
 * When its dialog is cancelled, resets the shared InstallApplication installing flag to false.
 */
package com.tencent.zebra.util;

import android.content.DialogInterface;

final class DismissInstallListener implements DialogInterface.OnCancelListener {
	DismissInstallListener() {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		InstallApplication.isInstalling = false;
	}
}
