/*
 * Keeps camera settings in one shared instance that mirrors a SharedPreferences store, and chooses
 * which photo sizes to offer. The first getInstance call loads the stored values, or writes
 * defaults when the store is empty; while appContext is null, load does nothing. The static lists
 * take the camera's picture and preview sizes once. filterPictureSizes then sorts and prunes
 * pictureSizes, maps each kept size to a preview index in sizeIndexMap, and may store a default
 * rawPhotoSaveSize. Each setSetting rewrites the whole store.
 */
package com.tencent.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;

import com.tencent.camera_sdk.PhoneProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraSettings {
	private static final String TAG = CameraSettings.class.getSimpleName();

	//setting key
	public static String photoMode = "photo_mode";
	public static String saveOriginalPhoto = "save_original_photo";
	public static String photoSavePath = "photo_save_path";
	public static String rawPhotoSaveSize = "raw_photo_save_size";
	public static String soundSetting = "sound_setting";
	public static String filterOpen = "filter_open";
	public static String autoFocus = "auto_focus";
	public static String screenBrightness = "screen_brightness";
	public static String cameraComposition = "camera_composition";
	public static String frontPreviewRotation = "front_preview_rotation";
	public static String backPreviewRotation = "back_preview_rotation";
	public static String photoRotation = "photo_rotation";
	public static String frontPhotoRotation = "front_photo_rotation";
	
	// 静态变量负责记录相机，预览支持的分辨率，
	public static List<PictureSize> pictureSizes = new ArrayList<PictureSize>();
	public static List<PictureSize> previewSizes = new ArrayList<PictureSize>();
	// pictureSizes的索引值，对应于previewSizes里面的索引值
	public static Map<PictureSize, Integer> sizeIndexMap = new HashMap<PictureSize, Integer>();

	
	/**
	 * In-memory values under the key names above. saveSettings unboxes each of the twelve keys it
	 * writes, so each one needs a non-null value of its stored type before a save.
	 */
	private Map<String, Object> settingValues = new HashMap<String, Object>();
	private SharedPreferences preferences;
	/**
	 * Must be set before the first getInstance call. While it is null, load leaves settingValues
	 * empty.
	 */
	public static Context appContext;

	private static CameraSettings instance;
	// 静态方法获取CameraSetting的实例
	public static CameraSettings getInstance() 
	{
		// Built on the first call only, so load reads the preferences once per process.
		if (instance == null) 
		{
			instance = new CameraSettings();
		}
		return instance;
	}

	// 添加相机支持的分辨率，封装在pictureSizes列表
	public static void addPictureSizes(List<Camera.Size> pictureSizeList)
	{
		// Only the first non-null list is copied. While pictureSizes is non-empty, later calls are
		// ignored, so a camera switch keeps the sizes added first.
		if(pictureSizes.size() <= 0 && pictureSizeList != null)
		{
			for (Camera.Size size : pictureSizeList)
			{
				PictureSize temp = new PictureSize(size.width,size.height);
				pictureSizes.add(temp);
			}
		}
	}
     // 添加预览支持的分辨率，封装在previewSizes列表
	public static void addPreviewSizes(List<Camera.Size> previewSizeList)
	{
		// Same copy-once rule as addPictureSizes.
		if(previewSizes.size() <= 0 && previewSizeList != null)
		{
			for (Camera.Size size : previewSizeList)
			{
				PictureSize temp = new PictureSize(size.width,size.height);
				previewSizes.add(temp);
			}
		}
	}

	/**
	 * Accepted height/width ratios for filterPictureSizes; only the keys are used. Entries build
	 * up across calls until the fallback branch clears them.
	 */
	private Map<Float, Integer> ratioIndexMap = new HashMap<Float, Integer>();
	/**
	 * Set by resetDefaults so that the next filterPictureSizes call saves a default
	 * rawPhotoSaveSize; that call clears it again.
	 */
	private boolean initializing = false;
	/**
	 * Stays -1 until filterPictureSizes finds a size close to the surface ratio; each call
	 * resets it before choosing from the current list.
	 */
	private int selectedSizeIndex = -1;
	private CameraSettings() 
	{
	     // 加载相机设置配置
		load();
	}

	// 取出相机保存的KV值，便于后续使用
	private void load() 
	{
		if (appContext != null) 
		{
			if (preferences == null) 
			{
				preferences = appContext.getSharedPreferences("SettingEx", Context.MODE_PRIVATE);
			}
			Map<String, ?> map = preferences.getAll();
			// An empty store means nothing was saved yet, so defaults are built and written.
			if (map.size() > 0) 
			{
			    //根据map的具体映射内容给settingValues赋值
				loadValues(map);
			} 
			else 
			{
			     // 重置相机默认配置
				resetDefaults();
			}
			// 判断结果未被使用，滤镜开关总是被关闭
			if(!PhoneProperty.instance().isCloseFrontFilter())
			{
			}
			// This runs after either branch, so every load overwrites the stored filter flag with
			// false and saves it.
			setSetting(filterOpen, false);
		}
	}

	// 给当前的settingValues赋值
	private void loadValues(Map<String, ?> map) {
		// photoMode and rawPhotoSaveSize get no default here. If they are absent they stay null,
		// and getSetting then rebuilds the defaults.
		settingValues.clear();
		settingValues.put(photoMode, (Integer) map.get(photoMode));
		settingValues.put(saveOriginalPhoto, map.get(saveOriginalPhoto) == null ? false : ((Boolean)map.get(saveOriginalPhoto)).booleanValue());
		settingValues.put(rawPhotoSaveSize, (Integer) map.get(rawPhotoSaveSize));
		settingValues.put(soundSetting, map.get(soundSetting) == null ? true : ((Boolean)map.get(soundSetting)).booleanValue());
		settingValues.put(filterOpen, map.get(filterOpen) == null ? true : ((Boolean)map.get(filterOpen)).booleanValue());
		settingValues.put(cameraComposition, map.get(cameraComposition) == null ? false : ((Boolean)map.get(cameraComposition)).booleanValue());
		settingValues.put(autoFocus, map.get(autoFocus) == null ? false : ((Boolean)map.get(autoFocus)).booleanValue());
		settingValues.put(frontPreviewRotation, map.get(frontPreviewRotation) == null ? 0 : (Integer)map.get(frontPreviewRotation));
		settingValues.put(backPreviewRotation, map.get(backPreviewRotation) == null ? 0 : (Integer)map.get(backPreviewRotation));
		settingValues.put(photoRotation, map.get(photoRotation) == null ? 0 : (Integer)map.get(photoRotation));
		settingValues.put(frontPhotoRotation, map.get(frontPhotoRotation) == null ? 0 : (Integer)map.get(frontPhotoRotation));
		settingValues.put(screenBrightness, (Boolean) (map.get(screenBrightness) == null ? true : map.get(screenBrightness)));
		
	}

	// 重置默认配置
	public void resetDefaults() 
	{
	     // 获取前一个保存的配置
		Integer frontPreviewRotationValue = settingValues.get(frontPreviewRotation) != null ? (Integer) settingValues.get(frontPreviewRotation) : 0;
		Integer backPreviewRotationValue = settingValues.get(backPreviewRotation) != null ? (Integer) settingValues.get(backPreviewRotation) : 0;
		Integer photoRotationValue = settingValues.get(photoRotation) != null ? (Integer) settingValues.get(photoRotation) : 0;
		Integer frontPhotoRotationValue = settingValues.get(frontPhotoRotation) != null ? (Integer) settingValues.get(frontPhotoRotation) : 0;

		// The four rotation values survive the clear; every other key goes back to its default.
		// Example: a backPreviewRotation of 90 stays 90 while photoMode becomes 0.
		settingValues.clear();
		settingValues.put(photoMode, 0);
		settingValues.put(saveOriginalPhoto, false);
		settingValues.put(rawPhotoSaveSize, 0);
		settingValues.put(soundSetting, true);
		settingValues.put(filterOpen, true);
		settingValues.put(cameraComposition, false);
		settingValues.put(autoFocus, false);
		settingValues.put(frontPreviewRotation, frontPreviewRotationValue);
		settingValues.put(backPreviewRotation, backPreviewRotationValue);
		settingValues.put(photoRotation, photoRotationValue);
		settingValues.put(frontPhotoRotation, frontPhotoRotationValue);
		settingValues.put(screenBrightness, true);
		if (preferences == null) {
			preferences = appContext.getSharedPreferences("Setting",
					Context.MODE_PRIVATE);
		}
		// Tells the next filterPictureSizes call to choose and save a default rawPhotoSaveSize.
		initializing = true;
		saveSettings();
	}

	// 保存配置
	private void saveSettings() {
		SharedPreferences.Editor editor = preferences.edit();
		// Clearing first leaves the store holding exactly the twelve keys written below; any other
		// key in it is dropped.
		editor.clear();
		editor.putInt(photoMode, (Integer) settingValues.get(photoMode));
		editor.putBoolean(saveOriginalPhoto,
				(Boolean) settingValues.get(saveOriginalPhoto));
		editor.putInt(rawPhotoSaveSize,
				(Integer) settingValues.get(rawPhotoSaveSize));
		editor.putBoolean(soundSetting,
				(Boolean) settingValues.get(soundSetting));
		editor.putBoolean(filterOpen, (Boolean) settingValues.get(filterOpen));
		editor.putBoolean(cameraComposition,
				(Boolean) settingValues.get(cameraComposition));
		editor.putBoolean(autoFocus, (Boolean) settingValues.get(autoFocus));
		editor.putInt(frontPreviewRotation,
				(Integer) settingValues.get(frontPreviewRotation));
		editor.putInt(backPreviewRotation,
				(Integer) settingValues.get(backPreviewRotation));
		editor.putInt(photoRotation, (Integer) settingValues.get(photoRotation));
		editor.putInt(frontPhotoRotation,
				(Integer) settingValues.get(frontPhotoRotation));
		editor.putBoolean(screenBrightness, (Boolean) settingValues.get(screenBrightness));

		// commit writes synchronously on the calling thread, and it runs on every setSetting.
		editor.commit();
	}

	// 根据字符串返回settingValues里面的值，没有值时先重置默认配置
	public Object getSetting(String key) 
	{
		Object value = settingValues.get(key);
		if (value == null) 
		{
			// One missing key resets every non-rotation setting, not only this one, and saves them
			// all.
			resetDefaults();
			value = settingValues.get(key);
		}
		return value;
	}

	/**
	 * Writes an editor's changes in the background where the platform can (API 9 and up), else
	 * commits them at once.
	 */
	public static void applyEditor(SharedPreferences.Editor editor) {
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			editor.apply();
		} else {
			editor.commit();
		}
	}

	public void setSetting(String key, Object value) {
		// Each call ends by rewriting the whole store through saveSettings.
		settingValues.remove(key);
		settingValues.put(key, value);
		saveSettings();
	}

    // 比较rate的不同值，及对应的 sizeIndexMap 对应的照片尺寸位置
    // 过滤掉picturesize 比surface比例 小的值
	public void filterPictureSizes(int surfaceWidth, int surfaceHeigth, float ratio) 
	 {

		// A zero ratio means no ratio was requested, so the three default height/width ratios are
		// accepted.
		if (ratio == 0) 
		{
			ratioIndexMap.put(0.75f, 0);
			ratioIndexMap.put(0.5625f, 0);
			ratioIndexMap.put(0.6f, 0);
		} 
		else 
		{	
			ratioIndexMap.put(ratio, 0);
		}

		float preModRatio = 0;
		// Surface width over height, compared later with each size's height over width. Example:
		// 720x1280 gives 0.5625.
		float surfRatio = (float) surfaceWidth / (float) surfaceHeigth;
		Map<Float, Integer> sizeRatioIndexMap = new HashMap<Float, Integer>();
		
	    // 如果预览配置合理，在预览配置里过滤照片配置
	    // 这里的preModRatio 为预览sizes的ratio, ratioIndexMap为传入的照片比例，都包含前后摄像头不同比例的尺寸
		for (int i = 0; i < previewSizes.size(); i++) 
		{
			// Preview ratio is height/width, so 1920x1080 gives 0.5625. Only exact float matches
			// with an accepted ratio count, and the first preview index for each ratio is kept.
			preModRatio = (float) previewSizes.get(i).height
					/ (float) previewSizes.get(i).width;
			if (!sizeRatioIndexMap.containsKey(preModRatio)
					&& ratioIndexMap.containsKey(preModRatio)) 
			{
				sizeRatioIndexMap.put(preModRatio, i);
			}
		}

		// 预览配置不合理(没有比例合适的size)，则改用默认比例重新过滤
		if (sizeRatioIndexMap.size() == 0) {
			ratioIndexMap.clear();
			ratioIndexMap.put(0.75f, 0);
			ratioIndexMap.put(0.5625f, 0);
			ratioIndexMap.put(0.6f, 0);
			for (int i = 0; i < previewSizes.size(); i++) {
				preModRatio = (float) previewSizes.get(i).height
						/ (float) previewSizes.get(i).width;
				if (!sizeRatioIndexMap.containsKey(preModRatio)
						&& ratioIndexMap.containsKey(preModRatio)) {
					sizeRatioIndexMap.put(preModRatio, i);
				}
			}
		}

		 // 采用pictureSizeComparable 对比规则对picturesize 进行排序
		PictureSizeComparator pictureSizeComparable = new PictureSizeComparator(this);	
		// The loops below walk the sorted list from its end.
		Collections.sort(pictureSizes, pictureSizeComparable);

		float min = 1;
		int index = -1;
		Float maxRatio = 0f;
		//如果手机不支持Epsilon，epslion给0.0f
		float epslion = 0.0f;
		int picSize = 0;

		
		// With epsilon 0 the strict test below can never pass, so index stays -1 and only exact
		// ratio matches survive the later filter.
		if (PhoneProperty.instance().isUseEpsilon())
		{
			epslion = 0.1f;
		}
		
		

		for (int i = pictureSizes.size() - 1; i >= 0; i--) 
		{	
			
			// Megapixels rounded to the nearest whole number: 4000x3000 gives (1200 + 50) / 100 =
			// 12. This loop finds the largest such count.
			int tempPicSize = (pictureSizes.get(i).width
					* pictureSizes.get(i).height / 10000 + 50) / 100;
			if (picSize < tempPicSize) 
			{
				picSize = tempPicSize;
			}
		}

		for (int i = pictureSizes.size() - 1; i >= 0; i--) {
			float curRatio = (float) pictureSizes.get(i).height
					/ (float) pictureSizes.get(i).width;

			int filterPicSize = (pictureSizes.get(i).width
					* pictureSizes.get(i).height / 10000 + 50) / 100;

			// Only sizes with the top megapixel count are tried for a near ratio match.
			if (picSize > filterPicSize) 
			{
				continue;
			}

			// An exact ratio match among the largest sizes cancels any near match found so far and
			// ends the search.
			if (sizeRatioIndexMap.containsKey(curRatio)) 
			{
				index = -1;
				break;
			}
			for (Float key : sizeRatioIndexMap.keySet()) 
			{
				// 找出比例与preview最接近（误差小于epslion）的照片尺寸
				if (Math.abs(curRatio - key.floatValue()) < epslion
						&& Math.abs(curRatio - key.floatValue()) < min) 
				{
					// Keeps the closest preview ratio. index and maxRatio later let that size map
					// to the preview with ratio maxRatio.
					min = Math.abs(curRatio - key.floatValue());
					index = i;
					maxRatio = key;
				}
			}
		}

		String ignorePicSize = PhoneProperty.instance().getIgnorePicSize();
		PictureSize pictureSize = new PictureSize(0, 0);

		// 解析需要忽略的照片尺寸，格式为 宽*高
		if (ignorePicSize != null && ignorePicSize.length() > 0) 
		{
			String sizes[] = ignorePicSize.split("\\*");
			if (sizes != null && sizes.length == 2) 
			{
				// Integer.valueOf throws NumberFormatException if either part is not a number.
				pictureSize.width = Integer.valueOf(sizes[0]);
				pictureSize.height = Integer.valueOf(sizes[1]);
			}
		}

		// 过滤照片尺寸，并记录对应的预览尺寸索引
		for (int i = pictureSizes.size() - 1; i >= 0; i--) 
		{
			// Removing index i while walking down does not shift the lower indices still to be
			// visited, so index from the search still points at the same size.
			float curRatio = (float) pictureSizes.get(i).height
					/ (float) pictureSizes.get(i).width;

			// 过滤掉像素 小于90万的值
			if ((pictureSizes.get(i).width * pictureSizes.get(i).height) < 900000) 
			{
				// Example: 1280x720 (921600 pixels) stays, while 1024x768 (786432) is removed.
				pictureSizes.remove(i);
			} 
			// 过滤掉比预览surface 比例小于的值
			else if (surfRatio > curRatio) 
			{
				pictureSizes.remove(i);
			} 
			// 过滤掉配置中需要忽略的尺寸
			else if (pictureSizes.get(i).height == pictureSize.height
					&& pictureSizes.get(i).width == pictureSize.width) 
			{
				pictureSizes.remove(i);
			} 
			else
			{
				//如果相邻的图片尺寸比例相差小于0.1、像素数相同，并且都存在匹配的preview比例，则去掉当前尺寸
				if (i - 1 >= 0)
				{
					//当前尺寸的像素数（百万，四舍五入）
					int currentPicSize = (pictureSizes.get(i).width
							* pictureSizes.get(i).height / 10000 + 50) / 100;
				
					// The neighbour at i-1 has not been filtered yet, so the comparison uses the
					// sorted list as it stands.
					float nextRatio = (float) pictureSizes.get(i - 1).height
							/ (float) pictureSizes.get(i - 1).width;
					//前一个尺寸的像素数
					int nextPicSize = (pictureSizes.get(i - 1).width
							* pictureSizes.get(i - 1).height / 10000 + 50) / 100;
					
					if ((sizeRatioIndexMap.containsKey(curRatio))
							&& (sizeRatioIndexMap.containsKey(nextRatio))
							&& (Math.abs(nextRatio - curRatio) < 0.1) &&(nextPicSize == currentPicSize)) 
					{
						pictureSizes.remove(i);
						continue;
					}
				}
				
				// Maps the kept size to a preview index: the near match uses the preview with
				// ratio maxRatio, any other size uses the preview with its own ratio. sizeIndexMap
				// is static and is not cleared here, so entries from earlier calls remain.
				if (sizeRatioIndexMap.containsKey(curRatio)) 
				{
					if (index == i) 
					{
						sizeIndexMap.put(pictureSizes.get(i),
								sizeRatioIndexMap.get(maxRatio));
					} 
					else 
					{
						sizeIndexMap.put(pictureSizes.get(i),
								sizeRatioIndexMap.get(curRatio));
					}
				} 
				else if (index == i) 
				{
					sizeIndexMap.put(pictureSizes.get(i),
							sizeRatioIndexMap.get(maxRatio));
				} 
				else 
				{
					// Sizes with neither an exact nor a near preview match are dropped.
					pictureSizes.remove(i);
				}
			}
		}

		selectedSizeIndex = -1;
		for (int i = pictureSizes.size() - 1; i >= 0; i--) 
		{

			float curRatio = (float) pictureSizes.get(i).height
					/ (float) pictureSizes.get(i).width;
			// A candidate needs a ratio within 0.1 of the surface's and must be tall enough for
			// the surface. The largest pixel count wins, and ties go to the lower index. Example:
			// surface 1080x1920 gives 0.5625, and 1920x1080 qualifies since 0.5625 * 1920 >= 1080.
			if (Math.abs(curRatio - surfRatio) < 0.1
					&& curRatio * surfaceHeigth >= surfaceWidth) {

				if (selectedSizeIndex == -1) {
					selectedSizeIndex = i;
					if (initializing) {
						// While initializing, each better candidate overwrites and saves
						// rawPhotoSaveSize, so the final pick's index is what stays stored.
						setSetting(CameraSettings.rawPhotoSaveSize, i);
					}
				} else if (pictureSizes.get(i).width * pictureSizes.get(i).height >= pictureSizes
						.get(selectedSizeIndex).width
						* pictureSizes.get(selectedSizeIndex).height) {
					selectedSizeIndex = i;
					if (initializing) {
						setSetting(CameraSettings.rawPhotoSaveSize, i);
					}
				}
			}
		}

		// On non-adaptive devices with more than two sizes, the chosen default is replaced by
		// index 1.
		if ((!PhoneProperty.instance().isAdaptive()) && pictureSizes.size() > 2
				&& initializing) {
			setSetting(CameraSettings.rawPhotoSaveSize, 1);
		}
		// Cleared so that later calls keep the stored size.
		initializing = false;
	}

}
