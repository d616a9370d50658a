/*
 * Dismiss handler for a TitleDialog opened from a DialectTextEditClickListener. It keeps a
 * reference to that owner, but a click only dismisses its own dialog.
 */
package com.tencent.zebra.util;

import android.view.View;

import com.tencent.zebra.foundation.widget.TitleDialog;

/**
 * Closes only this dialog; the owner's dialog stays open.
 */
class DialectTextEditDismissClickListener implements android.view.View.OnClickListener {
	final DialectTextEditClickListener owner;
	final TitleDialog dialog;

	DialectTextEditDismissClickListener(DialectTextEditClickListener dialecttexteditclicklistener,
			TitleDialog titledialog) {
		owner = dialecttexteditclicklistener;
		dialog = titledialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
