/*
 * Starts an image-and-text share to the app with package com.qzone through a SEND intent. A lazily
 * created singleton holds the Context, which setContext must supply before isQzoneInstalled or
 * shareToQzone are called. It also keeps a static list of ShareListener objects, ignoring null and
 * duplicates. isQzoneInstalled checks both that the package exists and that it can resolve the
 * same intent that shareToQzone sends.
 */
package com.tencent.zebra.logic.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.gezebra.R;
import com.tencent.zebra.logic.accountmgr.AccountManager;
import com.tencent.zebra.watermark.WatermarkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QzoneShare {

	private static final int[] ports = { 80, 8080 };

	private static QzoneShare instance = null;
	private Context context;
	private static ArrayList<ShareListener> listeners = null;
	private String uin = "";

	private QzoneShare() {
		if (listeners == null) {
			listeners = new ArrayList<ShareListener>();
		}
	}

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static QzoneShare getInstance() {
		if (instance == null)
			instance = new QzoneShare();
		return instance;
	}

	public void addListener(ShareListener listener) {
		if (listener == null || listeners == null)
			return;
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(ShareListener listener) {
		if (listeners == null || listeners.size() == 0)
			return;
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	public void setContext(Context paramContext) {
		this.context = paramContext;
	}

	/**
	 * Reads the uin from AccountManager on every call rather than from the uin field; null becomes
	 * an empty string.
	 */
	public String getUin() {
		String uin = AccountManager.getInstance().getUserInfo().getUin();
		if (uin == null) {
			uin = "";
		}
		return uin;
	}

	public boolean isQzoneInstalled() {
		boolean qzoneInstalled = false;
		try {
			if (!isPackageInstalled(this.context, "com.qzone")) {
				qzoneInstalled = false;
			} else {

				Intent intent = buildShareIntent();
				List<ResolveInfo> Infos = context.getPackageManager()
						.queryIntentActivities(intent,
								PackageManager.MATCH_DEFAULT_ONLY);
				if (Infos.size() > 0)
					qzoneInstalled = true;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			qzoneInstalled = false;
		}
		return qzoneInstalled;

	}

	public boolean shareToQzone(String content, String imageUrl) {

		boolean ret = true;
		try {
			// The current track id is sent under both sid and WM_ID, with null sent as an empty
			// string.
			String sid = WatermarkManager.getInstance().getCurrentTrack();
			if (null == sid) {
				sid = "";
			}

			Intent localIntent = buildShareIntent();

			Bundle localBundle = new Bundle();
			localBundle.putString("android.intent.extra.TEXT", content);
			// imageUrl is taken as a local file path and wrapped in a file Uri.
			localBundle.putParcelable("android.intent.extra.STREAM",
					Uri.fromFile(new File(imageUrl)));

			localBundle.putString("sid", sid);
			localBundle.putString("WM_ID", sid);
			localIntent.putExtra("SHARE_SUBTYPE", 201);
			localIntent.putExtras(localBundle);
			context.startActivity(localIntent);
		} catch (Exception ex) {
			// Any failure, such as no matching activity, returns false and shows a toast. A true
			// result only means the activity was started, not that the share finished.
			ret = false;
			ex.printStackTrace();
			Toast.makeText(this.context,
					this.context.getString(R.string.exception_while_share_to_mobile_qzone), Toast.LENGTH_SHORT)
					.show();
		}
		return ret;

	}

	private Intent buildShareIntent() {
		Intent localIntent = new Intent("android.intent.action.SEND");
		localIntent.setPackage("com.qzone");
		localIntent.addCategory("android.intent.category.DEFAULT");
		localIntent.setType("image/*");
		return localIntent;
	}

	public static boolean isPackageInstalled(Context paramContext,
			String paramString) {
		boolean bool = true;
		try {
			// getPackageInfo throws when the package is absent, and any exception here counts as
			// not installed.
			paramContext.getPackageManager().getPackageInfo(paramString, 1);
		} catch (Exception localException) {
			bool = false;
		}
		return bool;
	}
}
