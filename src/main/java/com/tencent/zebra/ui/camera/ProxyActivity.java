/*
 * Runs as a blank-screen entry point: a caller starts it with an intent and receives back a result
 * describing a watermarked picture. onCreate parses that intent into the shared ProxyDataManager
 * and opens CameraActivity directly, or first sends a supplied picture to PictureCropActivity when
 * its aspect ratio differs from the display ratio; the cropped path comes back through
 * onActivityResult under request code 2 and is forwarded to CameraActivity. When this activity
 * comes back to the front, onResume and onRestart use ProxyDataManager's flags to decide whether
 * to finish with a result, cancel, or reopen the camera. finishWithResult packs the output path
 * and identifiers into the result, and onDestroy calls it if no result was sent yet.
 */
package com.tencent.zebra.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.camera.CameraActivity;
import com.tencent.gallery.app.imp.GalleryAppImpl;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.AppContextHolder;
import com.tencent.zebra.foundation.widget.Space;
import com.tencent.zebra.logic.accountmgr.vip.VipManager;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.mgr.ProxyDataManager;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.ui.crop.PictureCropActivity;
import com.tencent.zebra.util.BitmapUtils;
import com.tencent.zebra.util.ExifUtil;
import com.tencent.zebra.util.SosoMapLocation;

import java.util.HashMap;

public class ProxyActivity extends Activity {
	
	public Context context;
	GalleryAppImpl galleryApp;
	/**
	 * Set once onResume has sent a result, so that onDestroy does not call finishWithResult a
	 * second time.
	 */
	private volatile boolean resultSent = false;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 2 is the crop request started in onCreate.
		case 2: {
			switch (resultCode) {
			// A cancelled crop closes this activity without setting a result here; onDestroy then
			// builds one.
			case Activity.RESULT_CANCELED: {
				try {
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;
			case Activity.RESULT_OK: {
				try {
					if (null == data || resultCode != Activity.RESULT_OK) {
						Toast.makeText(
								this,
								context.getString(R.string.not_find_picture),
								Toast.LENGTH_LONG).show();
						finish();
						return;
					}
					String path = data
							.getStringExtra("key_output_crop_photo_path");
					// An empty crop path returns without finishing, so this activity stays open.
					if (TextUtils.isEmpty(path))
						return;
					if (galleryApp != null)
						galleryApp.setProxyLaunch(true);
					// isEnabled is cleared before CameraActivity starts, so onRestart skips its
					// whole branch for this launch.
					ProxyDataManager.getInstance().isEnabled = false;
					ProxyDataManager.getInstance().setPendingPath(path);
					Intent intent = new Intent();
					intent.setClass(this.context, CameraActivity.class);
					intent.putExtra("sid", ProxyDataManager.getInstance().sid);
					intent.putExtra("need_delete_cropped_temp_file", true);
					intent.putExtra("image_path", path);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;
			default:
				break;
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Space space = new Space(this);
		setContentView(space);
		// context must be set before the application cast and before the Intents below, all of
		// which use it.
		this.context = this;
		galleryApp = (GalleryAppImpl) context.getApplicationContext();
		Intent intent = null;
		String action = "";
		try {
			intent = getIntent();
			action = intent.getAction();
			if (galleryApp != null)
				galleryApp.setProxyLaunch(true);
			if (AppContextHolder.getAppContext() == null)
				AppContextHolder.setAppContext(this);
			DataReport.getInstance().setLaunchMode("3");
			if (intent != null) {
				ProxyDataManager.getInstance().parseIntent(intent);
				VipManager.getInstance().queryVipInfo();
			}
		} catch (Exception e) {
			// Any failure here returns before the camera is started, leaving only the blank view
			// on screen.
			e.printStackTrace();
			return;
		}
		ProxyDataManager.getInstance().applyLaunchMode();
		intent = new Intent();
		// Passes the caller's action on, so CameraActivity receives the same action.
		if (!TextUtils.isEmpty(action))
			intent.setAction(action);
		String picPath = ProxyDataManager.getInstance().pendingPicPath;
		if (!TextUtils.isEmpty(picPath)) {
			BitmapUtils.BitmapSize size = BitmapUtils.getBmpSizeFromPath(picPath);
			// Exact float comparison: a 1200x900 picture gives 1.3333334, which matches only a
			// display ratio that is bit-for-bit equal; any other ratio goes to cropping.
			if (DisplayConfig.getInstance().getRatio() == (float) size.width
					/ size.height) {
				intent.setClass(this.context, CameraActivity.class);
				intent.putExtra("sid", ProxyDataManager.getInstance().sid);
				startActivity(intent);
			} else {
				// The picture's aspect ratio differs from the camera's, so crop it first
				SosoMapLocation.getInstance().picPath = picPath;
				ExifUtil.picPath = picPath;
				WatermarkManager.getInstance().pickedImagePath = picPath;
				size = BitmapUtils.getBmpSizeFromPath(picPath);
				final Intent crop = new Intent(context,
						PictureCropActivity.class);
				crop.putExtra("image_path", picPath);
				// The result comes back in onActivityResult under request code 2.
				startActivityForResult(crop, 2);
			}
		} else {
			intent.setClass(this.context, CameraActivity.class);
			intent.putExtra("sid", ProxyDataManager.getInstance().sid);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Once a watermark is set, the result is sent at once, and resultSent keeps onDestroy from
		// sending it again.
		if (ProxyDataManager.getInstance().isWaterMarkSet()) {
			resultSent = true;
			finishWithResult();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs when this activity returns after being stopped: a pending request is cancelled, and
		// if the watermark is not yet enabled the camera is opened again with a new intent
		// carrying the original action.
		if (ProxyDataManager.getInstance().isReady
				&& ProxyDataManager.getInstance().isEnabled) {
			if (ProxyDataManager.getInstance().isPending) {
				setResult(RESULT_CANCELED);
				finish();
			} else if (!ProxyDataManager.getInstance().isWaterMarkEnabled()) {
				String action = "";
				try {
					action = getIntent().getAction();
					if (galleryApp != null)
						galleryApp.setProxyLaunch(true);
					if (AppContextHolder.getAppContext() == null)
						AppContextHolder.setAppContext(this);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				VipManager.getInstance().queryVipInfo();
				Intent intent = new Intent();
				if (!TextUtils.isEmpty(action))
					intent.setAction(action);
				intent.setClass(this.context, CameraActivity.class);
				intent.putExtra("sid", ProxyDataManager.getInstance().sid);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void finishWithResult() {
		// With the watermark disabled the caller gets RESULT_CANCELED and no data.
		if (ProxyDataManager.getInstance().isWaterMarkEnabled()) {
			Intent intent = new Intent();
			String[] output = null;
			// output always holds exactly one element, which is null when there is no output URI,
			// so a reader can always take index 0.
			if(ProxyDataManager.getInstance().outputUri ==null)
			{
				output =  new String[1];
				output[0]=null;
			}else
			{
				output = new String[] { ProxyDataManager.getInstance().outputUri
						.getPath() };
			}
			
			Bundle bundle = new Bundle();
			bundle.putString("uid", ProxyDataManager.getInstance().uid);
			bundle.putString("sid", ProxyDataManager.getInstance().sid);
			// WM_ID carries the same value as sid under a second key.
			bundle.putString("WM_ID", ProxyDataManager.getInstance().sid);
			bundle.putString("version", ProxyDataManager.getInstance().version);
			bundle.putString("topic", ProxyDataManager.getInstance().shareTopic);
			bundle.putString("market", ProxyDataManager.getInstance().market);
			bundle.putStringArray("output", output);
			// Only launches for which isQZoneLaunch holds also get the watermark texts, when
			// present, and share subtype 201.
			if (ProxyDataManager.getInstance().isQZoneLaunch()) {
				HashMap<String, String> map = ProxyDataManager
						.getWaterMarkTexts();
				if (map != null)
					intent.putExtra("userTextContent", map);
				intent.putExtra("SHARE_SUBTYPE", 201);
			}
			intent.putExtras(bundle);
            // With a null outputUri the result intent carries no data URI.
            intent.setData(ProxyDataManager.getInstance().outputUri);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// If onResume never sent a result, finishWithResult runs here before the activity is
		// destroyed.
		if (!resultSent)
			finishWithResult();
		super.onDestroy();
	}

}
