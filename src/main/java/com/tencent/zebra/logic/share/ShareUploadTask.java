/*
 * Runs one share upload on its own thread. It signals start, then posts a multipart form with the
 * text, two fixed coordinate fields and the image file. It then reports success or error through
 * the manager's dispatchEvent, so listeners are called on this worker thread. Login travels in a
 * Cookie header built from the padded uin and the account's signature bytes. Success needs both
 * HTTP status 200 and a body without "data":null. Host, connection and timeout failures send a
 * network message, and any other exception sends a generic one.
 */
package com.tencent.zebra.logic.share;

import com.tencent.zebra.logic.accountmgr.AccountManager;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

//分享上传任务
class ShareUploadTask implements Runnable {

	final String content;
	final String imagePath;
	/**
	 * Gets every event and has its uploading flag written by this task.
	 */
	final ShareManager owner;

	ShareUploadTask(ShareManager owner, String content, String imagePath) {
		this.owner = owner;
		this.content = content;
		this.imagePath = imagePath;
	}

	@Override
	public void run() {
		// 上传
		try {
			// 上传过程中向监听器发送事件
			owner.dispatchEvent(ShareManager.PHOTO_SHARING);

			// 设置上传参数
			DefaultHttpClient httpclient = new DefaultHttpClient();
			// 超时设置
			// 请求超时
			HttpParams httpParameters = httpclient.getParams();
			// The connect timeout is 30 s and the read timeout set next is 50 s, both in
			// milliseconds.
			int timeout = 30000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
			// 读取超时
			HttpConnectionParams.setSoTimeout(httpParameters, 50000);
			HttpConnectionParams.setSocketBufferSize(httpParameters, 2048);

			HttpPost httppost = new HttpPost(
					"http://share.example/weibo/do_add_pic.php");
			// 生成 HTTPPOST 头部，以及需要的 Token参数
			String uin = "";
			uin += "uin=";
			// For uin "12345" the header starts "uin=o0000012345; skey=". A null uin makes padUin
			// throw, which the generic catch turns into the "分享失败" error.
			uin += owner.padUin(AccountManager.getInstance().getUserInfo().getUin());
			uin += "; skey=";
			// The signature bytes are decoded as UTF-8 to form the skey value.
			uin += new String(AccountManager.getInstance().getSigBytes(), "UTF8");
			httppost.setHeader("Cookie", uin);

			// 设置post参数
			String APPID = "YOUR_APP_ID";
			String APPKEY = "YOUR_APP_PASSWORD";
			String format = "json";

			MultipartEntity localMultipartEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			localMultipartEntity.addPart("appid", new StringBody(APPID));
			localMultipartEntity.addPart("app_password", new StringBody(APPKEY));
			localMultipartEntity.addPart("format", new StringBody(format));
			// The user text is sent as UTF-8 plain text.
			localMultipartEntity
					.addPart(
							"content",
							new StringBody(content, "text/plain", Charset
									.forName("UTF-8")));
			// The "jing" and "wei" fields are always sent as "0.0".
			localMultipartEntity.addPart("jing", new StringBody("0.0"));
			localMultipartEntity.addPart("wei", new StringBody("0.0"));
			localMultipartEntity.addPart("pic",
					new FileBody(new File(imagePath)));
			httppost.setEntity(localMultipartEntity);

			// 执行上传处理
			HttpResponse response = httpclient.execute(httppost);

			// 接收上传返回内容
			final String httpResult = EntityUtils.toString(response
					.getEntity());

			// 判断是否分享成功 "data":null 表示分享失败
			owner.uploading = true;
			// The flag is first set true and then cleared whenever the body holds the null-data
			// marker.
			if (httpResult.contains("\"data\":null")) {
				owner.uploading = false;
			}

			// A 200 response whose body holds "data":null is still reported as an error.
			if (response.getStatusLine().getStatusCode() == 200
					&& owner.uploading) {
				owner.dispatchEvent(ShareManager.PHOTO_SHARE_SUCCESS);
			} else {
				if (response.getStatusLine() != null) {
					String responseErrorMsg = "Error Response:"
							+ response.getStatusLine().toString();

				}

				// This path passes no message, so listeners' onError receives null.
				owner.dispatchEvent(ShareManager.PHOTO_SHARE_ERROR);
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			// Unknown host, refused connection and timeout all give the same network-check
			// message.
			owner.dispatchEvent(ShareManager.PHOTO_SHARE_ERROR, "分享失败，请检查您的网络连接");
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			owner.dispatchEvent(ShareManager.PHOTO_SHARE_ERROR, "分享失败，请检查您的网络连接");
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			owner.dispatchEvent(ShareManager.PHOTO_SHARE_ERROR, "分享失败，请检查您的网络连接");
		} catch (Exception e) {
			e.printStackTrace();
			// Any other exception gets a generic failure message, for example an I/O error while
			// sending the file.
			owner.dispatchEvent(ShareManager.PHOTO_SHARE_ERROR, "分享失败");
		}
	}

}
