/*
 * Broadcast receiver that posts a reminder notification once both the last login and the last push
 * lie at least a configured number of days back. Each broadcast rereads its settings from
 * GlobalConfigPrefs and turns the stored day-of-year values into day counts. After a push it
 * stores today as the last push day and arms an alarm for this same receiver, so pushes run as a
 * self-rescheduling chain.
 */
package com.tencent.zebra.logic.localpush;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.camera.CameraActivity;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;

import java.util.Calendar;

public class LocalPush extends BroadcastReceiver {

	private NotificationManager notificationManager;

	private Notification notification;

	private int iconRes;

	private int startDay;

	private int endDay;

	private int intervalDays;

	private String content;

	private int pushHour;

	private Calendar calendar;

	@Override
	public void onReceive(Context context, Intent intent) {
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		final int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		final int year = calendar.get(Calendar.YEAR);

		int startInterval = 0;
		int endInterval = 0;
		// startDay is the day of year of the last login and endDay that of the last push; all five
		// settings are reread on every broadcast.
		intervalDays = GlobalConfigPrefs.getDaysToPush();
		pushHour = GlobalConfigPrefs.getHourToPush();
		startDay = GlobalConfigPrefs.getLastLoginDay();
		endDay = GlobalConfigPrefs.getLastPushDay();
		content = GlobalConfigPrefs.getTextToPush();

		// When the last login or push day is later than the current day of year, or 0 (never
		// stored), it is taken to fall in the previous year, so that year's length is added. The
		// checks on year - 1 pick 366 or 365. For example, day 3 with a last push on day 360 of a
		// 365-day year gives 365 - 360 + 3 = 8.
		if (startDay > dayOfYear || endDay > dayOfYear || startDay == 0 || endDay == 0) {
			if ((year - 1) % 400 == 0) {
				startInterval = 366 - startDay + dayOfYear;
				endInterval = 366 - endDay + dayOfYear;
			} else if ((year - 1) % 4 == 0) {
				if ((year - 1) % 100 == 0) {
					startInterval = 365 - startDay + dayOfYear;
					endInterval = 365 - endDay + dayOfYear;
				} else {
					startInterval = 366 - startDay + dayOfYear;
					endInterval = 366 - endDay + dayOfYear;
				}
			} else {
				startInterval = 365 - startDay + dayOfYear;
				endInterval = 365 - endDay + dayOfYear;
			}
		} else {
			startInterval = dayOfYear - startDay;
			endInterval = dayOfYear - endDay;
		}
		// These lines redo the same-year case for each value on its own, since the branch above
		// runs when either day looks like last year. For example, today 20, last login 10, last
		// push 360 in a 365-day year: the branch gives startInterval 375, corrected here to 10,
		// while endInterval stays 25.
		if (startDay != 0 && startDay <= dayOfYear) startInterval = dayOfYear - startDay;
		if (endDay != 0 && endDay <= dayOfYear) endInterval = dayOfYear - endDay;

		// One count below the interval is enough to suppress the push.
		if (startInterval < intervalDays || endInterval < intervalDays) {
			// do nothing
		} else {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			iconRes = R.drawable.ic_launcher;
			notification = new Notification();
			notification.icon = iconRes;
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					new Intent(context, CameraActivity.class),
					PendingIntent.FLAG_CANCEL_CURRENT);

			String title = context.getResources().getString(R.string.app_name);
			notification.setLatestEventInfo(context, title, content,
					pendingIntent);
			// Id 0 makes a new push replace one still shown instead of stacking.
			notificationManager.notify(0, notification);

			// Storing today makes endInterval 0 for any further broadcast today.
			GlobalConfigPrefs.setLastPushDay(dayOfYear);

			Intent alarmIntent = new Intent(context, LocalPush.class);
			PendingIntent sender = PendingIntent.getBroadcast(context, 1,
					alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			Calendar calendar = Calendar.getInstance();
			// The day may pass the year's end; the default lenient Calendar rolls it over, so day
			// 360 plus 10 becomes day 5 of the next year after a 365-day year.
			calendar.set(Calendar.DAY_OF_YEAR, dayOfYear + intervalDays);
			calendar.set(Calendar.HOUR_OF_DAY, pushHour);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);

		}
	}

}
