/*
 * Watches page loads in the safe-center web view. Each page start is passed to the activity's
 * handlePageStarted, and each page finish dismisses the activity's wait dialog. A URL starting
 * with the checked prefix ends the activity with result code 10 and an Intent holding the H5
 * channel and a signature taken from the URL.
 */
package com.pay.ui.safecenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pay.tool.APPassWordTools;
import com.pay.ui.common.APCommonMethed;

/**
 * 安全中心网页加载监听
 */
final class SafeCenterWebClient extends WebViewClient {

	private APSafeCenterWebActivity activity;

	SafeCenterWebClient(APSafeCenterWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		activity.waitDialog.dismiss();

		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		APSafeCenterWebActivity.handlePageStarted(activity,view);

		String sig = "";
		if (url.startsWith("http://unipay.mibaocheck")) {

			// The text between the first '=' and the next '&' is taken; for "...?a=XYZ&b=1"
			// split("=")[1] is "XYZ&b", so sig is "XYZ".
			try {
				// 取第一个“=”之后、“&”之前的签名
				sig = url.split("=")[1].split("&")[0];

			} catch (Exception e) {

				APCommonMethed.showToast(activity,"网络错误，请稍后重试");
				view.stopLoading();
			}

			// When extraction throws, the toast is shown and sig is still empty when it is put in
			// the result.
			Intent in = new Intent();
			in.putExtra("channel", APPassWordTools.passChannel.H5);
			in.putExtra("sig", sig);
			activity.setResult(10, in);
			activity.finish();
		}
	}
}
