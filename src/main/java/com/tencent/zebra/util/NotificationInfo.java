/*
 * Plain holder tying a notification builder and the built notification to an id, a progress value
 * and a title.
 */
package com.tencent.zebra.util;

import android.app.Notification;
import android.support.v4.app.NotificationCompat;

class NotificationInfo {
	public NotificationCompat.Builder builder;

	public int notificationId;

	public int progress;

	public String title;

	public Notification notification;
}
