/*
 * Click listener that dismisses the dialog and then starts the system display settings screen from
 * the activity, through an Intent with the standard display settings action.
 */
package com.tencent.zebra.util;

import android.content.Intent;
import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.ui.settings.SettingFontActivity;

final class DisplaySettingsClickListener implements android.view.View.OnClickListener {
	final TitleDialog dialog;
	final SettingFontActivity activity;

	DisplaySettingsClickListener(TitleDialog titledialog, 
			SettingFontActivity settingfontactivity) {
		dialog = titledialog;
		activity = settingfontactivity;
	}

	public void onClick(View view) {
		// The dialog is closed before the settings screen is launched.
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setAction("android.settings.DISPLAY_SETTINGS");
		activity.startActivity(intent);
	}
}
