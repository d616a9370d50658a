/*
 * Click listener that saves the editor's state with the stored context and then dismisses the
 * dialog.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

final class ApplyClickListener implements android.view.View.OnClickListener {
	final PageCardEditor manager;
	final Context context;
	final TitleDialog dialog;

	ApplyClickListener(PageCardEditor layoutmanager, Context context1, 
			TitleDialog titledialog) {
		manager = layoutmanager;
		context = context1;
		dialog = titledialog;
	}

	public void onClick(View view) {
		// Saving comes before dismissal, so the state is written while the dialog is still open.
		manager.saveState(context);
		dialog.dismiss();
	}
}
