package com.tencent.zebra.logic.accountmgr.vip;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Confirm button of the forged-plugin warning: opens the system's app management page of that
 * package, where the user can remove it.
 */
class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
	final PluginLauncher launcher;
	private final String packageName;

	ConfirmClickListener(PluginLauncher launcher, String packageName) {
		this.launcher = launcher;
		this.packageName = packageName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
				Uri.parse("package:" + packageName));
		// NEW_TASK lets the page start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// If the settings page cannot be started, the failure is only printed and the dialog stays
		// closed.
		try {
			launcher.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
