/*
 * Manages one resumable font download for a single URL and local file path. prepareTask either
 * reuses the record FontManager already stores for the URL, or asks the server for the content
 * length and inserts a new record. startDownload must come after prepareTask, because it does
 * nothing while task is null. It pre-sizes the target file and hands size, completed bytes and URL
 * to a FontDownloadThread, whose results come back through onPaused, onFailed and onCompleted,
 * which update status and the stored record. extractFontFile unpacks a downloaded archive and
 * refuses entries that resolve outside the target directory.
 */
package com.tencent.zebra.logic.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.zebra.logic.mgr.WatermarkManager;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class FontDownloader {
	/**
	 * Download state: 1 while a thread is running, which isDownloading and startDownload check;
	 * pause and completion set 2, and failure resets it to 0.
	 */
	int status = 0;
	/**
	 * Server-reported size in bytes, 0 when unknown; filled by prepareTask or fetchTask and used
	 * to pre-size the file.
	 */
	private int totalLength = 0;
	private Context context = null;
	private String url = null;
	String filePath = null;
	/**
	 * Stays null until prepareTask finds or creates a record, and startDownload refuses to run
	 * without it.
	 */
	private DownloadRecord task = null;

	FontDownloadBroadcaster reporter;

	public FontDownloader(Context paramContext, String paramString1,
			String paramString2) {
		this.context = paramContext;
		this.url = paramString1;
		this.filePath = paramString2;
		reporter = new FontDownloadBroadcaster(paramContext);
	}

	public boolean isDownloading() {
		return this.status == 1;
	}

	public String getUrl() {
		return this.url;
	}

	public DownloadRecord prepareTask() {
		DownloadRecord localDownloadRecord = null;
		// isUncached is also false for an empty URL, so that case goes to fetchTask, which returns
		// null.
		if (!isUncached(this.url)) {
			localDownloadRecord = fetchTask(this.url);
		} else {
			// The length is fetched first because createTask copies totalLength into the new
			// record.
			this.totalLength = fetchContentLength();
			localDownloadRecord = createTask(this.url);
		}
		return localDownloadRecord;
	}

	public DownloadRecord loadCachedTask() {
		DownloadRecord localDownloadRecord = FontManager
				.queryDownloadRecord(this.url);
		return localDownloadRecord;
	}

	private DownloadRecord createTask(String paramString) {
		DownloadRecord localDownloadRecord = null;
		if (TextUtils.isEmpty(paramString)) {
			localDownloadRecord = null;
		} else {
			// Zero or negative lengths are stored as 0, and the record starts with 0 bytes
			// complete.
			if (this.totalLength > 0) {
				this.task = new DownloadRecord(this.totalLength, 0,
						paramString, 0);
			} else {
				this.task = new DownloadRecord(0, 0, paramString, 0);
			}
			FontManager.insertDownloadRecord(this.task);
			localDownloadRecord = this.task;
		}
		return localDownloadRecord;
	}

	private DownloadRecord fetchTask(String paramString) {
		DownloadRecord localDownloadRecord = null;
		if ((paramString == null) || (TextUtils.isEmpty(paramString))) {
			localDownloadRecord = null;
		} else {
			// A stored record may have size 0, so the length is requested again. A positive result
			// is written back before the record is queried, so the returned record carries it.
			if (this.totalLength <= 0) {
				this.totalLength = fetchContentLength();
				if (this.totalLength > 0) {
					FontManager.updateFileSize(paramString, this.totalLength);
				}
			}
			this.task = FontManager.queryDownloadRecord(paramString);
			localDownloadRecord = this.task;
		}
		return localDownloadRecord;
	}

	// Lengths below 1 KB are treated as unknown and reported as 0.
	private int fetchContentLength() {
		int i = 0;
		HttpURLConnection localHttpURLConnection = null;
		RandomAccessFile localRandomAccessFile = null;
		try {
			localHttpURLConnection = (HttpURLConnection) new URL(this.url)
					.openConnection();
			localHttpURLConnection.setConnectTimeout(5000);
			localHttpURLConnection.setRequestMethod("GET");
			// getContentLength returns -1 when the server sends no length, which also falls under
			// the 1 KB cutoff; any exception leaves the result at 0.
			int j = localHttpURLConnection.getContentLength();
			if (j < 1024) {
				i = 0;
			} else {
				i = j;
			}
		} catch (Exception localException1) {
			localException1.printStackTrace();
		} finally {
			try {
				if (localHttpURLConnection != null) {
					localHttpURLConnection.disconnect();
				}
				if (localRandomAccessFile != null) {
					localRandomAccessFile.close();
				}
			} catch (IOException localException5) {
				localException5.printStackTrace();
			}
		}

		return i;
	}

	private boolean isUncached(String paramString) {
		boolean bool = false;
		if ((paramString == null) || (TextUtils.isEmpty(paramString))) {
			bool = false;
		} else {
			// Uncached means FontManager holds no record for the URL.
			bool = !FontManager.hasDownloadRecord(paramString);
		}
		return bool;
	}

	// Unpacks the archive into the target directory and returns the name of the .ttf entry, if any.
	final String extractFontFile(String paramString1, String paramString2)
			throws IOException {
		String str = null;
		if (TextUtils.isEmpty(paramString1)) {
			str = null;
		} else {
			File localFile = new File(paramString1);
			if (!localFile.exists()) {
				str = null;
			} else {

				FileInputStream fin = null;
				ZipInputStream zipin = null;
				try {

					fin = new FileInputStream(localFile);
					zipin = new ZipInputStream(new BufferedInputStream(fin));
					// baseDir is the root that every entry path is checked against below.
					File baseDir = new File(paramString2 + File.separator);
					ZipEntry localZipInputStream = null;
					while ((localZipInputStream = zipin.getNextEntry()) != null) {
						String fpath = localZipInputStream.getName();
						File entryFile = new File(paramString2 + File.separator
								+ fpath);
						// Each entry is resolved canonically before anything is written, so a name
						// with .. segments that leads outside paramString2 aborts the whole
						// extraction with an IOException; files already written stay on disk.
						if (!isInsideDir(baseDir, entryFile)) {
							throw new IOException("Entry is outside of the target dir: "
									+ fpath);
						}

						if (localZipInputStream.isDirectory()) {
							File f = entryFile;
							if (!f.exists()) {
								f.mkdirs();
							}
							continue;
						} else {
							int BUFFER = 4096;
							byte data[] = new byte[BUFFER];
							FileOutputStream fout = new FileOutputStream(entryFile);
							int count;
							// If several entries end with .ttf, the last one wins; the result is
							// the entry name relative to the target directory, not a full path.
							if (fpath.endsWith(".ttf"))
								str = fpath;
							BufferedOutputStream dest = new BufferedOutputStream(
									fout, BUFFER);
							// read returns -1 at the end of the current entry, not of the archive,
							// so this loop copies exactly one file.
							while ((count = zipin.read(data)) != -1) {
								dest.write(data, 0, count);
							}

							dest.flush();
							if (dest != null) {
								dest.close();
							}
						}

					}
				} finally {
					try {
						if (zipin != null) {
							zipin.close();
						}
						if (fin != null) {
							fin.close();
						}
					} catch (IOException localException2) {
						localException2.printStackTrace();
					}

				}
			}

		}
		return str;
	}

	private static boolean isInsideDir(File baseDir, File target)
			throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// Covers an entry that resolves to the base directory itself.
		if (targetPath.equals(basePath)) {
			return true;
		}
		// Without the trailing separator, a sibling such as /data/fonts2 would pass the prefix
		// test for base /data/fonts.
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return targetPath.startsWith(basePath);
	}

	public void startDownload() {
		// Ignored when no task has been prepared or while a download is already running.
		if ((this.task == null) || (this.status == 1))
			return;
		File localFile = new File(FontManager.getDownloadDir());
		if (!localFile.exists()) {
			localFile.mkdirs();
		}

		File file = null;
		if (!TextUtils.isEmpty(this.filePath)) {
			file = new File(this.filePath);
			if ((file != null) && (!file.exists())) {
				try {
					file.createNewFile();
				} catch (IOException localIOException1) {
					localIOException1.printStackTrace();
				}
			}
		}

		RandomAccessFile localRandomAccessFile = null;
		try {
			// In rwd mode, content writes go straight to the device. An empty file is extended to
			// totalLength, while a non-empty file keeps its length.
			localRandomAccessFile = new RandomAccessFile(file, "rwd");
			if ((localRandomAccessFile != null)
					&& (localRandomAccessFile.length() == 0L)) {
				if (this.totalLength > 0) {
					localRandomAccessFile.setLength(this.totalLength);
				}
			}
		} catch (FileNotFoundException localFileNotFonudException) {
			localFileNotFonudException.printStackTrace();
		} catch (IOException localIOException2) {
			localIOException2.printStackTrace();
		}

		// status is set before the thread starts, so a second call returns early.
		this.status = 1;

		FontDownloadThread t = new FontDownloadThread(this,
				this.task.getFileSize(), this.task.getCompleteSize(), this.task.getUrl());
		t.start();
	}

	public void pauseDownload() {
		// Only changes status; no thread is stopped here, and nothing is stored until onPaused
		// runs.
		this.status = 2;

	}

	public void onPaused(boolean paramBoolean, int paramInt,
			String paramString) {
		this.status = 2;
		// Stores paramInt as the progress for URL paramString with state 2, then broadcasts a
		// pause event carrying paramBoolean.
		FontManager.updateDownloadProgress(paramInt, paramString, 2);
		this.reporter.sendPauseEvent("action_download_pause", paramString,
				paramBoolean);
	}

	public void onFailed(String paramString) {
		this.status = 0;
		// Progress is reset to 0, so a later attempt starts from scratch. The toast needs a thread
		// with a looper, so it is posted to the main thread.
		FontManager.updateDownloadProgress(0, paramString, 0);
		this.reporter.sendStatusEvent("action_download_failed", this.url);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(WatermarkManager.getInstance().getContext(), "下载字体失败，请重新下载！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void onCompleted() {
		// Completion reuses status 2, the same value as pause, so isDownloading returns false
		// afterwards.
		this.status = 2;
		FontManager.updateDownloadStatus(this.url, 2);
	}
}
