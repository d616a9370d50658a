/*
 * Background task that reads the resource at fontUtils.mFontDownloadUri over HTTP into outputFile,
 * reporting progress and outcome through FontUtils.sendDownloadMsg. Only task type 12 does any
 * work: doInBackground runs the download, onProgressUpdate sends message 1 for each percentage and
 * message 2 at 100, and onPostExecute sends message 2 unless the download failed. The file size is
 * shared through fontUtils.mFileSize. outputFile is written to but never opened here, so it has to
 * be set before the task runs.
 */
package com.tencent.zebra.util;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

class FontDownloadTask extends AsyncTask<Integer, Integer, Integer> {
	final FontUtils fontUtils;
	private int taskType;
	private String fontName;
	private long downloadedBytes;
	private boolean downloadFailed;
	RandomAccessFile outputFile;

	public FontDownloadTask(FontUtils fontUtils2, int type, String name) {
		this.fontUtils = fontUtils2;
		this.taskType = type;
		this.fontName = name;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		switch (this.taskType) {
		case 12:
			download();
			break;
		}
		return Integer.valueOf(0);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		int progress = values[0].intValue();
		// Progress messages are dropped while FontUtils has no handler.
		if (this.fontUtils.mHandler != null) {
			if (progress != 100) {
				this.fontUtils.sendDownloadMsg(1, this.fontUtils.mFontName, progress);
			} else if (progress == 100) {
				this.fontUtils.sendDownloadMsg(2, this.fontUtils.mFontName,
						progress);
			}
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		switch (this.taskType) {
		case 12:
			// Completion is reported here only if download did not already send an error message.
			if (!this.downloadFailed) {
				this.fontUtils.sendDownloadMsg(2, this.fontUtils.mFontName,
						100);
			}
			break;
		}
	}

	private double getProgress() {
		// Fraction of the file received so far; with 512 of 2048 bytes it is 0.25, which is
		// published as 25.
		return ((double) this.downloadedBytes) / ((double) this.fontUtils.mFileSize);
	}

	private void download() {
		HttpURLConnection conn = null;
		InputStream is = null;
		byte[] buffer;
		int bufferLength;
		try {
			URL url = new URL(this.fontUtils.mFontDownloadUri);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			is = conn.getInputStream();
			// If the content length is unknown, getContentLength returns -1, so the loop reads
			// until the stream ends.
			this.fontUtils.mFileSize = conn.getContentLength();
			buffer = new byte[1024];
			while (this.fontUtils.mFileSize < 0 || this.downloadedBytes < this.fontUtils.mFileSize) {
				bufferLength = is.read(buffer);
				if (bufferLength == -1) {
					break;
				}
				this.outputFile.write(buffer, 0, bufferLength);
				this.downloadedBytes += (long) bufferLength;
				// An unknown size sends no progress updates, only the final message.
				if (this.fontUtils.mFileSize > 0) {
					publishProgress(new Integer[] { Integer
							.valueOf((int) (getProgress() * 100.0d)) });
				}
			}
		} catch (Exception e) {
			this.downloadFailed = true;
			this.fontUtils.sendDownloadMsg(4, this.fontUtils.mFontName,
					-1);
		} finally {
			// An IOException from one close skips the closes after it.
			try {
				if (is != null) {
					is.close();
				}
				if (this.outputFile != null) {
					this.outputFile.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException ee) {
				ee.printStackTrace();
			}
		}
	}
}
