/*
 * Runs the avatar or diy picker screen. The static isDiy flag sets the mode, which chooses the
 * prefs file, the preference keys, the thumbnail cache name, the crop activity and the ConfigCache
 * attributes. Choosing a grid image saves it as picked and finishes the activity, while the add
 * dialog starts a camera capture (request 11) or a gallery pick (request 12). Both paths end in a
 * crop activity (request 13), whose result path is saved as picked and then either refreshes the
 * grid or closes the screen. pickedPath and tempPath are static, shared with the adapter and
 * reloaded from prefs in onCreate.
 */
package com.tencent.zebra.ui.avatar;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.foundation.widget.TitleBarView;
import com.tencent.zebra.opensource.loadimage.ThumbnailCache;
import com.tencent.zebra.opensource.loadimage.ImageLoader;
import com.tencent.zebra.util.BitmapUtils;
import com.tencent.zebra.util.FileUtil;
import com.tencent.zebra.util.Util;
import com.tencent.zebra.watermark.ConfigCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AvatarManagerFragment extends Fragment {
	AvatarAdapter adapter = null;
	ImageLoader imageLoader = null;
	/**
	 * Static and read by AvatarAdapter to mark the selected cell; savePickedPath sets it and
	 * onCreate reloads it.
	 */
	static String pickedPath = null;
	/**
	 * File the camera writes into; it is also kept in prefs so launchCrop can recover it when this
	 * field is empty.
	 */
	private static String tempPath = null;
	public static boolean isDiy = false;

	private TitleBarView titleBar = null;
	private GridView gridView = null;
	
	private boolean startFromSetting = false;
	private int screenWidth = 0;
	
	/**
	 * Receives 110 (unusable picture toast), 111 (grid refresh) and the delayed 112 and 113
	 * reports.
	 */
	Handler handler = new AvatarMgrHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getActivity().getIntent();
		if (intent != null) {
			// When true, a finished crop reloads the grid instead of closing the activity.
			startFromSetting = intent.getBooleanExtra("flag_start_from_setting_page", false);
		}
		
		Resources rs = getResources();
		int columnNum = rs.getInteger(R.integer.avatar_gird_view_columns_num);
		int horizontalPadding = rs.getDimensionPixelSize(R.dimen.avatar_grid_horizontal_padding);
		
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		
		// Width left after columnNum + 1 paddings, split evenly with integer division; for example
		// 1080 px, 3 columns and 10 px padding give (1080 - 40) / 3 = 346 px per cell. It is
		// computed before the adapter is built, because the adapter reads it.
		itemSize = (screenWidth - horizontalPadding * (columnNum + 1)) / columnNum;
		
		this.adapter = new AvatarAdapter(this, this);
		//创建ImageCache
		ThumbnailCache im = null;
		// The cache name differs per mode, so diy and avatar thumbnails are kept apart.
		if (isDiy) {
			im = new ThumbnailCache(this.getActivity(), "diy");
		} else {
			im = new ThumbnailCache(this.getActivity(), "avatar");
		}
		im.setMemCacheSizePercent(0.05f);
		
		imageLoader = new ImageLoader(getActivity(), itemSize);
		imageLoader.setLoadingImage(R.drawable.avatar_default);
		
		imageLoader.addImageCache(getActivity().getSupportFragmentManager(), im);
		
		imageLoader.setImageSize(itemSize);
		
		SharedPreferences pref = null;
		if (isDiy) {
			pref = getActivity().getSharedPreferences("diy_prefs", Activity.MODE_PRIVATE);
			if (pref != null) {
				// Both static paths are overwritten from the mode's prefs each time the fragment
				// is created.
				pickedPath = pref.getString("key_picked_diy_path", null);
				tempPath = pref.getString("key_temp_diy_path", null);
			}
		}
		else {
			pref = getActivity().getSharedPreferences("avatar_prefs", Activity.MODE_PRIVATE);
			if (pref != null) {
				pickedPath = pref.getString("key_picked_avatar_path", null);
				tempPath = pref.getString("key_temp_avatar_path", null);
			}
		}
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.avatar_manager, container, false);
		titleBar = (TitleBarView) v.findViewById(R.id.avatar_manager_title_bar);
		if (titleBar != null) {
			titleBar.setLeftClickListener(new CloseClickListener(this));
		}

		gridView = (GridView) v.findViewById(R.id.avatar_manager_grid);
		gridView.setAdapter(this.adapter);
		gridView.setOnItemClickListener(new ItemClickListener(this));
		gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
		gridView.setOnScrollListener(new AvatarScrollListener(this));
		return v;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reverses the early-exit flag set in onPause and rebinds every visible cell.
		imageLoader.setExitTasksEarly(false);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Unpauses work first, so a pause left by a fling does not carry over, then asks running
		// tasks to exit early and flushes the cache.
		imageLoader.setPauseWork(false);
		imageLoader.setExitTasksEarly(true);
		imageLoader.flushCache();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (imageLoader != null) {
			imageLoader.clearCache();
			imageLoader.closeCache();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request codes are 11 for camera capture, 12 for gallery pick and 13 for crop; any result
		// other than RESULT_OK is ignored.
		switch (requestCode) {
		case 11:
			switch (resultCode) {
			case Activity.RESULT_OK:
				this.launchCrop();
				break;
			default:
				break;
			}
			break;
		case 12:
			switch (resultCode) {
			case Activity.RESULT_OK:
				this.handlePickedImage(data);
				break;
			default:
				break;
			}
			break;
		case 13:
			switch (resultCode) {
			case Activity.RESULT_OK:
				this.handleCropResult(data);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		
	}	

	private void handleCropResult(Intent data) {
		if (data != null) {
			String path = null;
			if (isDiy) {
				path = data.getStringExtra("key_crop_diy_path");
			} else {
				path = data.getStringExtra("key_crop_avatar_path");
			}
			// The report message is scheduled one second out before the path is checked, so it is
			// sent even when no file gets saved.
			boolean isCapture = data.getBooleanExtra("key_is_capture_img", false);
			if (isCapture) {
				handler.sendEmptyMessageDelayed(113, 1000);
			} else {
				handler.sendEmptyMessageDelayed(112, 1000);
			}
			
			// An empty path, or a file that does not exist, leaves the picked path and the screen
			// untouched apart from the report.
			if (!TextUtils.isEmpty(path)) {
				File f = new File(path);
				if (f != null && f.exists()) {
					this.savePickedPath(path);
					if (startFromSetting) {
						if (adapter != null) {
							this.adapter.reloadItems();
							this.adapter.notifyDataSetChanged();
						}
					} else {
						getActivity().finish();
					}
				}
			}
		}
	}

	private void launchCrop() {
		// The static value can be empty, so it falls back to the path stored by saveTempPath; if
		// that is empty too, no crop starts.
		if (TextUtils.isEmpty(tempPath)) {
			tempPath = getTempPath();
		}
		if (TextUtils.isEmpty(tempPath) == false) {
			Intent i = null;
			if (isDiy) {
				i = new Intent(getActivity(), DiyCropActivity.class);
			} else {
				i = new Intent(getActivity(), AvatarCropActivity.class);
			}
			i.putExtra("key_crop_image_path", tempPath);
			// handleCropResult reads key_is_capture_img from the crop result to choose report 113
			// over 112.
			i.putExtra("key_is_capture_img", true);
			startActivityForResult(i, 13);
		}
	}

	public void handlePickedImage(Intent data) {
		if (data != null && data.getData() != null) {
			Uri originUri = data.getData();
			String path = null;
			
			// Turns the content URI into a file path; an empty result shows a toast and stops.
			path = FileUtil.IsPhotoGetPath((AvatarMgrActivity)getActivity(), originUri);
			if (TextUtils.isEmpty(path)) {
				Toast.makeText((AvatarMgrActivity)getActivity(), getResources().getString(R.string.not_find_picture),
						Toast.LENGTH_LONG).show();
			} else {
				//校验图片
				BitmapUtils.BitmapSize size = BitmapUtils.getBmpSizeFromPath(path);
				// A missing file or a zero or negative size means the picture could not be
				// decoded, so message 110 shows a toast and no crop starts.
				if (size == null || size.height <= 0 || size.width <= 0) {
					handler.sendEmptyMessage(110);
					return;
				}
				
				Intent i = null;
				if (isDiy) {
					i = new Intent(getActivity(), DiyCropActivity.class);
				} else {
					i = new Intent(getActivity(), AvatarCropActivity.class);
				}
				i.putExtra("key_crop_image_path", path);
				startActivityForResult(i, 13);
			}
		}
	}

	public void savePickedPath(String path) {
		// An empty path is ignored. Otherwise the static field, DataPrefs and ConfigCache are
		// updated before the prefs file; apply writes in the background and exists from
		// Gingerbread on, and commit writes synchronously on older systems.
		if (!TextUtils.isEmpty(path)) {
			pickedPath = path;
			
			SharedPreferences pref = null;
			SharedPreferences.Editor editor = null;
			if (isDiy) {
				pref = getActivity().getSharedPreferences("diy_prefs", Activity.MODE_PRIVATE);
				DataPrefs.putPersonalInfo("diy", path);
				// Diy mode sets one ConfigCache attribute, while avatar mode sets both the plain
				// and the circle attribute to the same path.
				ConfigCache.getInstance().putAttr("SignatureImage", path);
				editor = pref.edit();
				editor.putString("key_picked_diy_path", path);
			} else {
				pref = getActivity().getSharedPreferences("avatar_prefs", Activity.MODE_PRIVATE);
				DataPrefs.putPersonalInfo("avatar", path);
				
				ConfigCache.getInstance().putAttr("profileAvatar", path);
				ConfigCache.getInstance().putAttr("profileAvatarCircle", path);
				
				editor = pref.edit();
				editor.putString("key_picked_avatar_path", path);
			}
			if(Util.hasGingerbread()){
				editor.apply();
			} else {
				editor.commit();
			}
		}
	}
	
	/**
	 * Returns null when nothing has been saved for the current mode.
	 */
	public String getPickedPath() {
		SharedPreferences pref = null;
		String path = null;
		if (isDiy) {
			pref = getActivity().getSharedPreferences("diy_prefs", Activity.MODE_PRIVATE);
			path = pref.getString("key_picked_diy_path", null);
		} else {
			pref = getActivity().getSharedPreferences("avatar_prefs", Activity.MODE_PRIVATE);
			path = pref.getString("key_picked_avatar_path", null);
		}
		return path;
	}
	
	/**
	 * Removes only the stored key; the static pickedPath keeps its value.
	 */
	public void clearPickedPath() {
		SharedPreferences pref = null;
		if (isDiy) {
			pref = getActivity().getSharedPreferences("diy_prefs", Activity.MODE_PRIVATE);
			SharedPreferences.Editor e = pref.edit();
			e.remove("key_picked_diy_path");
			if(Util.hasGingerbread()){
				e.apply();
			} else {
				e.commit();
			}
		} else {
			pref = getActivity().getSharedPreferences("avatar_prefs", Activity.MODE_PRIVATE);
			SharedPreferences.Editor e = pref.edit();
			e.remove("key_picked_avatar_path");
			if(Util.hasGingerbread()){
				e.apply();
			} else {
				e.commit();
			}
		}
	}

	/**
	 * An empty path is ignored, leaving both the static field and the prefs unchanged.
	 */
	public void saveTempPath(String path) {
		if (!TextUtils.isEmpty(path)) {
			tempPath = path;
			SharedPreferences pref = null;
			SharedPreferences.Editor editor = null;
			if (isDiy) {
				pref = getActivity().getSharedPreferences("diy_prefs", Activity.MODE_PRIVATE);
				editor = pref.edit();
				editor.putString("key_temp_diy_path", path);
			} else {
				pref = getActivity().getSharedPreferences("avatar_prefs", Activity.MODE_PRIVATE);
				editor = pref.edit();
				editor.putString("key_temp_avatar_path", path);
			}
			if(Util.hasGingerbread()){
				editor.apply();
			} else {
				editor.commit();
			}
		}
	}
	
	public String getTempPath() {
		SharedPreferences pref = null;
		String path = null;
		if (isDiy) {
			pref = getActivity().getSharedPreferences("diy_prefs", Activity.MODE_PRIVATE);
			path = pref.getString("key_temp_diy_path", null);
		} else {
			pref = getActivity().getSharedPreferences("avatar_prefs", Activity.MODE_PRIVATE);
			path = pref.getString("key_temp_avatar_path", null);
		}
		return path;
	}

	private Intent buildCaptureIntent(File file) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (file != null)
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

	public void takePhoto() {
		List<Intent> intents = new ArrayList<Intent>();
		try {
			// A new temp path is made and saved before the camera starts, so launchCrop can find
			// it after the capture returns.
			this.tempPath = com.android.camera.Util.newTempPicturePath(true, isDiy);
			saveTempPath(tempPath);
		} catch (IOException e2) {
			e2.printStackTrace();
			// If making the path fails, an earlier tempPath is reused when one exists; otherwise
			// nothing starts.
			if (TextUtils.isEmpty(tempPath)) {
				return;
			}
		}
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		PackageManager packageManager = this.getActivity().getPackageManager();
		List<ResolveInfo> activities = packageManager.queryIntentActivities(i,
				PackageManager.MATCH_DEFAULT_ONLY);
		File file = new File(tempPath);
		if (activities != null) {
			// Builds one intent per camera app, each pinned to its package and carrying the output
			// file; this app's own package is skipped.
			for (ResolveInfo element : activities) {
				Intent extractedIntent = buildCaptureIntent(file);
				if (!element.activityInfo.packageName.equalsIgnoreCase(getActivity()
						.getPackageName())) {
					extractedIntent.setPackage(element.activityInfo.packageName);
					intents.add(extractedIntent);
				}
			}
		}
		// No camera app other than this one counts as no camera.
		if (intents.isEmpty()) {
			Toast.makeText(this.getActivity(), "没有安装相机程序", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The first intent becomes the chooser's target and the rest are offered as extra entries;
		// for example, three camera apps give one target and two initial intents.
		Intent chooser = Intent.createChooser(intents.remove(0), "请选择拍照程序");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[] {}));
        this.startActivityForResult(chooser, 11);
	}

	public void pickFromGallery() {
		Intent i = new Intent();
		i.setType("image/*");
		i.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(i, getResources().getString(R.string.choose_picture)),
				12);
	}
	
	public void saveAvatarFile(String path) {
		// Runs SaveAvatarTask on a new thread, which deletes the path through AvatarFileManager
		// and then posts message 111.
		new Thread(new SaveAvatarTask(this, path)).start();
	}
	
	/**
	 * Side length of each square grid cell in pixels, set in onCreate before the adapter and the
	 * image loader are created.
	 */
	int itemSize = 0;
}
