/*
 * Dialog button handler that records the auto-installation flag for its context, clears the shared
 * installing flag and then closes the dialog.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.content.DialogInterface;

final class AutoInstallConfirmListener implements DialogInterface.OnClickListener {
	final Context context;

	AutoInstallConfirmListener(Context ctx) {
		this.context = ctx;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		InstallApplication.setAutoInstallationFlag(this.context);
		InstallApplication.isInstalling = false;
		dialog.dismiss();
	}
}
