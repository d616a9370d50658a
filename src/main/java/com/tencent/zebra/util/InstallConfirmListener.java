/*
 * Confirm button handler that switches InstallApplication to manual update mode. When the APK
 * resource id is greater than zero, it marks an install as in progress and starts a new
 * InstallApplication with its context and handler.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

final class InstallConfirmListener implements DialogInterface.OnClickListener {
	final Context context;
	final Handler handler;

	InstallConfirmListener(Context ctx, Handler handlerX) {
		this.context = ctx;
		this.handler = handlerX;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		InstallApplication.installMode = UpdateMode.Manual;
		if (InstallApplication.getApkResId(this.context) > 0) {
			InstallApplication.isInstalling = true;
			new InstallApplication(this.context, this.handler).start();
		}
	}
}
