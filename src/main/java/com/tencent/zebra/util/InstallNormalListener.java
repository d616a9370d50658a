/*
 * Dialog button handler that first sets the auto-installation flag for its context and then starts
 * the normal install through InstallApplication.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.content.DialogInterface;

final class InstallNormalListener implements DialogInterface.OnClickListener {
	final Context context;

	InstallNormalListener(Context ctx) {
		this.context = ctx;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		InstallApplication.setAutoInstallationFlag(this.context);
		InstallApplication.installNormal(this.context);
	}
}
