/*
 * Item handler for the anniversary picker list. The tapped row's MemorialDayHistoryItem fills the
 * owner's input with its name and the owner's counter with its date, and then the dialog closes.
 * The list's adapter has to supply MemorialDayHistoryItem objects, since the item is cast
 * directly.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.zebra.data.database.MemorialDayHistoryItem;
import com.tencent.zebra.foundation.widget.TitleDialog;

class PickerItemClickListener implements AdapterView.OnItemClickListener {
	final AnniversaryPickerClickListener owner;
	final TitleDialog dialog;

	PickerItemClickListener(AnniversaryPickerClickListener pickerClickListener2,
			TitleDialog d) {
		this.owner = pickerClickListener2;
		this.dialog = d;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		MemorialDayHistoryItem item = (MemorialDayHistoryItem) parent
				.getItemAtPosition(position);
		this.owner.input.setText(item.name);
		this.owner.counter.setText(item.date);
		this.dialog.dismiss();
	}
}
