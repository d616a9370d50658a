/*
 * Click handler that opens a DatePickerDialog preset to the date held in dateText, with the chosen
 * date passed to a DatePickerListener built around this object.
 */
package com.tencent.zebra.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

final class DatePickerClickListener implements View.OnClickListener {
	final String dateText;
	final Context context;
	final TextView dateView;

	DatePickerClickListener(String text,
			Context context, TextView view) {
		this.dateText = text;
		this.context = context;
		this.dateView = view;
	}

	@Override
	public void onClick(View v) {
		// An empty dateText opens no picker at all.
		if (!TextUtils.isEmpty(this.dateText)) {
			Date date = null;
			try {
				date = DateUtils.DATE_YYMMDD_FORMAT.parse(this.dateText);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// If parsing fails, date stays null and the calendar keeps the current time, so the
			// picker opens on today's date.
			Calendar calendar = Calendar.getInstance();
			if (date != null) {
				calendar.setTime(date);
			}
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			new DatePickerDialog(this.context,
					new DatePickerListener(this), year, month, day).show();
		}
	}
}
