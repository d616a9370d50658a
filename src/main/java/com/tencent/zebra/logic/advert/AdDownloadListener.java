/*
 * Acts only on download failure, deleting the partial image for the dialog's picUrl so
 * isImageCached reports it missing and a later showAd retries.
 */
package com.tencent.zebra.logic.advert;

import com.tencent.zebra.util.http.DownloadCallback;

import java.io.File;

class AdDownloadListener implements DownloadCallback {

	final AdDialog adDialog;

	AdDownloadListener(AdDialog ad) {
		adDialog = ad;
	}

	@Override
	public void onProgress(int soFarBytes) {

	}

	@Override
	public void onComplete(File target) {
	}

	@Override
	public void onFailure(Exception e) {
		AdCache.deleteImage(adDialog.picUrl);
	}

	@Override
	public void onErrorWithCode(Exception e, int code) {
	}

	@Override
	public void onError(Exception e) {

	}

}
