/*
 * Sends a feedback message through one shared instance: mailLog fills a LogPackage with SMTP
 * settings, the recipient, a subject with app version and user nickname, and a body with device
 * info, then hands it to LogUploadTask.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.zebra.logic.accountmgr.AccountManager;
import com.tencent.zebra.util.mail.LogPackage;

public class FeedBackUtils {
	public static final String mMailAddress = "feedback@mail.example";
	private static FeedBackUtils mInstance = new FeedBackUtils();

	public static FeedBackUtils getInstance() {
		return mInstance;
	}

	public void mailLog(Context cx, String mail) {
		try {
			LogPackage pkg = new LogPackage();
			pkg.setHost("smtp.qq.com");
			pkg.setPort("465");
			pkg.setSsl(true);
			pkg.setUsername("sender@mail.example");
			pkg.setPassword("YOUR_SMTP_PASSWORD");
			pkg.setFrom(pkg.getDefaultFrom());

			// A null mail sends to the default mMailAddress.
			if (mail != null)
				pkg.setTo(mail);
			else
				pkg.setTo(mMailAddress);

			String subject = "[Feeback] ";
			// A failure looking up the version or nickname is printed and the subject keeps
			// whatever was appended so far; the mail is still sent.
			try {
				if (cx != null) {
					subject += "-"
							+ DeviceUtils.getAppVersionName(cx);
				}
				String name = AccountManager
						.getInstance().getUserInfo()
						.getNickName();
				if (!TextUtils.isEmpty(name))
					subject += "-" + name;
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			pkg.setSubject(subject);

			StringBuilder body = new StringBuilder();
			body.append("uin:");
			body.append("\nQUA:");
			body.append("\nDeficeInfo:" + Util.getDeviceInfo());

			body.append("\n\n");
			pkg.setBody(body.toString());

			// The task receives this instance and the context; any exception while building the
			// package is printed and nothing is sent.
			new LogUploadTask(this, cx).execute(pkg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
