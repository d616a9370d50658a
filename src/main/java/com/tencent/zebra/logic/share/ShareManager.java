/*
 * Keeps one shared manager that holds a list of ShareCallback listeners and runs each share upload
 * on a new thread. upload hands the text, the image path and the manager itself to a
 * ShareUploadTask. That task calls back into dispatchEvent to send start, success and error codes
 * to every registered listener, and into padUin to build its cookie. The listener list is static
 * and is created by the first constructor call.
 */
package com.tencent.zebra.logic.share;

import com.tencent.zebra.logic.accountmgr.AccountManager;

import java.util.ArrayList;

public class ShareManager {

	/**
	 * Written by ShareUploadTask after each response: true only when the body did not contain
	 * "data":null.
	 */
	boolean uploading = false;

	public static final int PHOTO_SHARE_SUCCESS = 12289;
	public static final int PHOTO_SHARE_ERROR = 12290;
	public static final int PHOTO_SHARING = 12291;
	private static ShareManager instance = null;

	private static ArrayList<ShareCallback> listeners = null;

	private ShareManager() {
		if (listeners == null) {
			listeners = new ArrayList<ShareCallback>();
		}
	}

	public boolean isUploading() {
		return uploading;
	}

	public static ShareManager getInstance() {
		if (instance == null)
			instance = new ShareManager();
		return instance;
	}

	public void addListener(ShareCallback listener) {
		if (listener == null || listeners == null)
			return;
		// Adding a listener that is already registered does nothing, so it is never called twice
		// per event.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(ShareCallback listener) {
		if (listeners == null || listeners.size() == 0)
			return;
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	public String getUin() {
		String uin = AccountManager.getInstance().getUserInfo().getUin();
		// A null uin is returned as an empty string, so callers can use the result directly as
		// text.
		if (uin == null) {
			uin = "";
		}
		return uin;
	}

	// 异步分享
	public void upload(String content, String imagePath) {
		new Thread(new ShareUploadTask(this, content, imagePath)).start();
	}

	void dispatchEvent(int paramInt) {
		dispatchEvent(paramInt, null);
	}

	void dispatchEvent(int paramInt, String paramString) {
		if (listeners == null || listeners.size() == 0)
			return;
		for (ShareCallback listener : listeners) {
			// Codes other than the three share constants reach no callback.
			switch (paramInt) {
			default:
				break;
			case PHOTO_SHARE_SUCCESS:
				listener.onSuccess();
				break;
			case PHOTO_SHARE_ERROR:
				// Through the one-argument overload, paramString is null, so onError receives
				// null.
				listener.onError(paramString);
				break;
			case PHOTO_SHARING:
				listener.onStart();
				break;
			}
		}
	}

	// Left-pads the uin with zeros to ten digits and prefixes it with "o".
	String padUin(String paramString) {
		int i = paramString.length();
		String str = "o";
		// Adds one zero per missing digit up to ten. For example, "12345" becomes "o0000012345". A
		// uin of ten or more characters gets no zeros, so "12345678901" becomes "o12345678901".
		for (int k = 0; k < 10 - i; k++) {
			str = str + "0";
		}
		str = str + paramString;
		return str;
	}
}
