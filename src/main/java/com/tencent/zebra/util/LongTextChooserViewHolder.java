/*
 * Per-row holder for the label and container views of a LongTextChooserAdapter, tied to the
 * adapter that created it.
 */
package com.tencent.zebra.util;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds the row views; container is set only for item rows, never for the header.
 */
class LongTextChooserViewHolder {
	ViewGroup container;
	TextView label;
	final LongTextChooserAdapter owner;

	LongTextChooserViewHolder(
			LongTextChooserAdapter longTextChooserAdapter) {
		this.owner = longTextChooserAdapter;
	}
}
