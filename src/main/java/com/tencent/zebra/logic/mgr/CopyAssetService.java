/*
 * Copies the asset folders listed in the "tag_sid_list" extra on the IntentService worker thread,
 * then reports the boolean outcome to WatermarkManager.
 */
package com.tencent.zebra.logic.mgr;

import android.app.IntentService;
import android.content.Intent;

import java.util.ArrayList;

public class CopyAssetService extends IntentService {

	public CopyAssetService() {
		super("CopyAssetService");

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ArrayList<String> tagsToCopy = intent
				.getStringArrayListExtra("tag_sid_list");
		boolean success = WatermarkManager.getInstance().copyAssetFolders(
				tagsToCopy);
		WatermarkManager.getInstance().onCopyAssetFinished(success);
	}

}
