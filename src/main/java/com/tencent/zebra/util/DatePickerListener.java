package com.tencent.zebra.util;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the date picked in the anniversary dialog into its date view, as the app's unpadded
 * yyyy-M-d.
 */
final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
	final DatePickerClickListener owner;

	DatePickerListener(DatePickerClickListener datePickerClickListener) {
		this.owner = datePickerClickListener;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// month is zero-based; written unpadded, e.g. "2027-1-5", as PushService.checkAnniversary
		// compares it
		String text = year + "-" + (month + 1) + "-" + dayOfMonth;
		// The text goes into the date view of the click listener that opened this dialog.
		this.owner.dateView.setText(text);
	}
}
