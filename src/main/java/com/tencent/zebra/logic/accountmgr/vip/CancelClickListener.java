/*
 * Dialog button listener that keeps the launcher which built it; its click handler has an empty
 * body, so pressing the button runs none of this class's own code.
 */
package com.tencent.zebra.logic.accountmgr.vip;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	final PluginLauncher launcher;

	CancelClickListener(PluginLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
