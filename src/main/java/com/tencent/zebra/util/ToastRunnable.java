/*
 * Runnable that shows a short toast with the not-enough-storage-space error text in the given
 * context.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.widget.Toast;

import com.tencent.gezebra.R;

final class ToastRunnable implements Runnable {
	final Context context;

	ToastRunnable(Context context1) {
		context = context1;
	}

	public void run() {
		Toast.makeText(context, R.string.error_sdcard_not_enough_space, Toast.LENGTH_SHORT).show();
	}
}
