package com.tencent.component.upload;

import java.io.File;

/**
 * What one upload is about: the user and his login data, where it comes from, the file, and the
 * callback that hears how it went. start prepares the file that is really sent, stop releases it.
 */
public abstract class UploadAbstractTaskAdapter {

	public interface OnUploadCallback {
		public void onUploadProgress(UploadAbstractTaskAdapter adapter, long totalLen, long currentLen);

		public <T> void onUploadSucceed(UploadAbstractTaskAdapter adapter, T result);

		public void onUploadError(UploadAbstractTaskAdapter adapter, UploadException e);
	}

	/**
	 * UploadBaseTaskAdapter sends null refer and login data as an empty string and an empty array.
	 */
	private long uin = 0;
	private String refer = null;
	private int syncUpload = 0;
	private byte[] loginData = null;
	private File uploadFile = null;
	/**
	 * Protected so subclasses can report through it. A null callback means nobody listens, and
	 * every call checks for it.
	 */
	protected OnUploadCallback callback = null;

	public abstract void start();

	public abstract void stop();

	public long getUin() {
		return uin;
	}

	public void setUin(long uin) {
		this.uin = uin;
	}

	public String getRefer() {
		return refer;
	}

	public void setRefer(String refer) {
		this.refer = refer;
	}

	public int getSyncUpload() {
		return syncUpload;
	}

	public void setSyncUpload(int syncUpload) {
		this.syncUpload = syncUpload;
	}

	/**
	 * The A2 ticket of the signed-in user, sent with every request.
	 */
	public byte[] getLoginData() {
		return loginData;
	}

	public void setLoginDataWithA2(byte[] a2) {
		// The array is stored as given, so later changes to it by the caller reach every request.
		this.loginData = a2;
	}

	/**
	 * The file the caller gave; subclasses return the file they prepared from it.
	 */
	public File getUploadFile() {
		// The base class takes size, MD5 and body bytes from this, so an override decides what is
		// sent.
		return uploadFile;
	}

	public void setUploadFile(File file) {
		this.uploadFile = file;
	}

	public void setOnUploadCallbakc(OnUploadCallback callback) {
		this.callback = callback;
	}
}
