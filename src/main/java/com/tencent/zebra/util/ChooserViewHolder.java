/*
 * Holds the label and icon views of a grid chooser row; copy returns a new holder that shares the
 * same views and owning adapter.
 */
package com.tencent.zebra.util;

import android.widget.ImageView;
import android.widget.TextView;

class ChooserViewHolder {
	TextView label;
	ImageView icon;
	final GridChooserAdapter owner;

	ChooserViewHolder(GridChooserAdapter gridChooserAdapter) {
		owner = gridChooserAdapter;
	}

	ChooserViewHolder copy() {
		ChooserViewHolder chooserviewholder = new ChooserViewHolder(owner);
		chooserviewholder.icon = icon;
		chooserviewholder.label = label;
		return chooserviewholder;
	}
}
