/*
 * Click listener that dismisses the TitleDialog passed to its constructor, whichever view was
 * clicked.
 */
package com.tencent.zebra.util;

import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

final class CancelOnClick implements android.view.View.OnClickListener {
	final TitleDialog dialog;

	CancelOnClick(TitleDialog titledialog) {
		dialog = titledialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
