/*
 * Builds one explicit Intent aimed at a given package and class when constructed, and hands back
 * that same Intent instance on every getIntent call.
 */
package com.tencent.zebra.logic.accountmgr.vip;

import android.content.Intent;

public class ComponentIntentProvider implements IntentProvider {
	private Intent intent;
	private String displayName;

	public ComponentIntentProvider(String packageName, String className,
			String displayName) {
		this.displayName = displayName;
		intent = new Intent();

		// PluginLauncher passes the plugin's "action" meta-data value as the class name here.
		intent.setClassName(packageName, className);
	}

	@Override
	public Intent getIntent() {
		return intent;
	}
}
