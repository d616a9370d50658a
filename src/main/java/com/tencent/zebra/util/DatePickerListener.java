package com.tencent.zebra.util;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Writes the date picked in the anniversary dialog into its date view, as yyyy-MM-dd.
 */
final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
	final DatePickerClickListener owner;

	DatePickerListener(DatePickerClickListener datePickerClickListener) {
		this.owner = datePickerClickListener;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// month is zero-based, as Calendar.MONTH is
		calendar.set(year, month, dayOfMonth);
		String text;
		synchronized (DateUtils.DATE_YYMMDD_FORMAT) {
			text = DateUtils.DATE_YYMMDD_FORMAT.format(calendar.getTime());
		}
		this.owner.dateView.setText(text);
	}
}
