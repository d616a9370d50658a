/*
 * Lazily built singleton tracking online resources, each identified by sid and key name joined as
 * sid_keyName. resourceMap mirrors the "online_res" table, filled by loadOnlineResources and
 * written back whole by saveResource; stateCodes holds 0, 1 or 2 per pair under an int from
 * StringUtil.calStringInt. downloadResource and fetchPicUrls start threads only at state 0.
 */
package com.tencent.zebra.logic.mgr;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.tencent.zebra.data.database.DatabaseHelper2;
import com.tencent.zebra.data.database.OnlineRes;
import com.tencent.zebra.util.AddressUtil;
import com.tencent.zebra.util.StorageUtil;
import com.tencent.zebra.util.StringUtil;
import com.tencent.zebra.util.http.FileDownloadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ResourceManager {
	private static ResourceManager instance;

	private SparseIntArray stateCodes = new SparseIntArray();

	private Map<String, OnlineRes> resourceMap = new HashMap<String, OnlineRes>();

	private ResourceManager() {

	}

	public static ResourceManager getInstance() {
		if (instance == null) {
			synchronized (ResourceManager.class) {
				if (instance == null) {
					synchronized (ResourceManager.class) {
						instance = new ResourceManager();
					}
				}
			}
		}
		return instance;
	}

	/**
	 * After release, getInstance builds a fresh manager with empty tables.
	 */
	public void release() {
		stateCodes.clear();
		stateCodes = null;
		instance = null;
	}

	public synchronized void loadOnlineResources() {
		Cursor cursor = null;
		try {

			cursor = DatabaseHelper2.getInstance().query("online_res", "");

			// Rows are added to what the map holds; an existing sid_keyName entry is replaced.
			while (cursor != null && cursor.moveToNext()) {
				OnlineRes setting = new OnlineRes();
				setting.fromCursor(cursor);
				resourceMap.put(setting.sid + "_" + setting.keyName, setting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public String getResourcePath(String sid, String keyName, int kind) {
		OnlineRes res = getResource(sid, keyName);
		// kind 1 returns the stored content, kind 2 the local path only if the file exists; any
		// other kind, an unknown pair or empty content gives null.
		if (res != null && res.sid.equals(sid) && res.keyName.equals(keyName)) {
			if (!TextUtils.isEmpty(res.content)) {
				switch (kind) {
				case 1:
					return res.content;
				case 2:
					String filePath = res.file;
					File f = new File(filePath);
					if (!f.exists()) {
						filePath = null;
					}
					return filePath;
				}
			}
		}
		return null;
	}

	/**
	 * 0 未下载，1 正在下载，2 下载已完成
	 */
	public int getState(String sid, String keyname) {
		return stateCodes.get(StringUtil.calStringInt(sid + "_" + keyname), 0);
	}

	final void setState(String sid, String keyname, int code) {
		stateCodes.put(StringUtil.calStringInt(sid + "_" + keyname), code);
	}

	public OnlineRes getResource(String sid, String keyname) {
		return resourceMap.get(sid + "_" + keyname);
	}

	public void saveResource(String sid, String keyname, OnlineRes res) {
		synchronized (resourceMap) {
			resourceMap.put(sid + "_" + keyname, res);

			// Each save deletes and re-inserts the table rows from the whole map, under the map's
			// lock.
			DatabaseHelper2.getInstance().delete("online_res", "");

			for (String key : resourceMap.keySet()) {
				OnlineRes mres = resourceMap.get(key);
				DatabaseHelper2.getInstance().insert("online_res",
						mres.toContentValues());
			}
		}
	}

	public void downloadResource(String sid, String keyname,
			String fileLastPath, String fileName) {

		String path = AddressUtil.RES_SERVER_URL + "/" + fileName;
		int state = getState(sid, keyname);
		// State 1 is set first so repeated calls do nothing meanwhile. A stored file under
		// ZEBRA_APP_DIR/sid goes straight to state 2; otherwise a new thread downloads into that
		// directory.
		if (state == 0) {
			setState(sid, keyname, 1);
			OnlineRes res = getResource(sid, keyname);
			if (res != null && !TextUtils.isEmpty(res.file)
					&& new File(StorageUtil.ZEBRA_APP_DIR + File.separator
							+ sid + File.separator + res.file).exists()) {
				setState(sid, keyname, 2);
			} else {
				ResourceDownloadCallback cb = new ResourceDownloadCallback(
						this, sid, keyname, path);
				Thread th = new Thread(new FileDownloadTask(path,
						StorageUtil.ZEBRA_APP_DIR + File.separator + sid, fileLastPath,
						cb, false));
				th.start();
			}
		}
	}

	public void fetchPicUrls(String servantName, String fnName,
			Object[] bodyKeys, int kind) {
		int state = getState(servantName, fnName);
		// servantName and fnName act as the sid/keyName pair.
		if (state == 0) {
			Thread t = new Thread(new PicUrlRequestTask(this, servantName,
					fnName, bodyKeys, kind));
			t.start();
		}
	}
}
