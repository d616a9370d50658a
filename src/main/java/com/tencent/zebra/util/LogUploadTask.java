package com.tencent.zebra.util;

import android.content.Context;
import android.os.AsyncTask;

import com.tencent.zebra.util.mail.LogFileCreator;
import com.tencent.zebra.util.mail.LogPackage;
import com.tencent.zebra.util.mail.LogUploader;

import java.io.File;

/**
 * Sends the feedback mail that FeedBackUtils.mailLog built, off the main thread, with the zipped
 * log files attached when there are any. The result tells whether the mail went out.
 */
class LogUploadTask extends AsyncTask<LogPackage, Void, Boolean> {
	final FeedBackUtils owner;
	final Context context;

	LogUploadTask(FeedBackUtils feedBackUtils, Context cx) {
		this.owner = feedBackUtils;
		this.context = cx;
	}

	@Override
	protected Boolean doInBackground(LogPackage... params) {
		// Only the first package is sent. Executing with no package throws
		// ArrayIndexOutOfBoundsException here.
		LogPackage pkg = params[0];
		String zip = LogFileCreator.zipLogs(this.context, "log");
		// zipLogs gives the path even when nothing was zipped
		if (zip != null && new File(zip).exists())
			pkg.setAttachments(new String[] { zip });
		// sendMail blocks on the network, which is why it runs in doInBackground.
		return new LogUploader().sendMail(pkg);
	}
}
