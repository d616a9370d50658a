/*
 * Static helpers for sharing. One resolves a content URI to its file path, and another copies that
 * path to the clipboard. Another checks whether the most recent task belongs to a listed share
 * target package, and two more read the screen's width and height in pixels.
 */
package com.tencent.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;

import com.tencent.component.utils.PlatformUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class ShareUtil {
	private static long lastClickTime = 0;
	private static int counter = 0;
	private static SimpleDateFormat imageNameFormat = new SimpleDateFormat(
			"'IMG'_yyyyMMdd_HHmmss");
	/**
	 * Compared case-insensitively against a recent task's package name in isShareAppOnTop.
	 */
	private static String[] shareTargetPackages = { "com.tencent.mobileqq",
			"com.tencent.mm", "com.tencent.qq", "com.tencent.WBlog",
			"com.sina.weibo", "com.tencent.qqphonebook", "com.qzone" };

	/**
	 * Queries only the DATA column and returns the first row's value. It returns null when context
	 * or uri is null, no row is found or the query throws, and the cursor is closed in every case.
	 */
	public static String getDataPath(Context context, Uri uri) {

		if (context == null || uri == null) {
			return null;
		}

		String[] projection = { MediaStore.Images.ImageColumns.DATA };
		String result = null;
		Cursor cursor = null;

		try {
			cursor = context.getContentResolver().query(uri, projection, null,
					null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						result = cursor.getString(index);
					}
				}
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Does nothing when no path is found; context must be non-null, because the clipboard service
	 * is looked up before the path is checked.
	 */
	public static void copyPathToClipboard(Context context, Uri uri) {
		String url = getDataPath(context, uri);
		ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

		if (url != null && clipboardManager != null) {
			clipboardManager.setText(url);
		}
	}

	public static boolean isShareAppOnTop(Context context) {
		// Returns false when PlatformUtil.version() is below 11.
		if (PlatformUtil.version() < 11) {
			return false;
		}
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String topAppName = null;
		// Looks at up to five recent tasks, most recent first.
		List<ActivityManager.RecentTaskInfo> recentTasks = activityManager.getRecentTasks(5, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
		for (ActivityManager.RecentTaskInfo info : recentTasks) {
			topAppName = info.baseIntent.getComponent().getPackageName();
			if (topAppName != null) {
				// Tasks of this package are skipped, so the task behind it is checked instead.
				if (topAppName.equalsIgnoreCase("com.tencent.qqcamera")) {
					continue;
				}
				for (String pkgName : shareTargetPackages) {
					if (pkgName.equalsIgnoreCase(topAppName)) {
						return true;
					}
				}
				// Only the first non-skipped task with a package name is checked: tasks [skipped
				// package, listed package] give true, while [unlisted app, listed package] give
				// false.
				break;
			}
		}
		return false;
	}

	/**
	 * Returns the display width in pixels as reported by DisplayMetrics.
	 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		int i = metrics.widthPixels;
		int j = metrics.heightPixels;
		int scaledWidth = (int) (metrics.density * i);
		return i;
	}

	/**
	 * Returns the display height in pixels as reported by DisplayMetrics.
	 */
	public static int getScreenHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		int i = metrics.widthPixels;
		int j = metrics.heightPixels;
		int scaledHeight = (int) (metrics.density * j);
		return j;
	}
}
