/*
 * Dismisses the stored TitleDialog whenever the view this listener is attached to is clicked.
 */
package com.tencent.zebra.util;

import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

final class DismissOnClick implements android.view.View.OnClickListener {
	final TitleDialog dialog;

	DismissOnClick(TitleDialog titledialog) {
		dialog = titledialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
