/*
 * Loads camera settings for the running device from XML assets, fills the PhoneProperty singleton
 * with them, and saves each raw value as a string in the deviceConfig_Preference SharedPreferences
 * file. The assets are the encrypt_ files, decrypted by FileEncryptUtils, because RELEASE is true.
 * partModel runs first: it finds the first element of the model asset whose comma list of model
 * fragments occurs in the device model, and makes that tag name the device type. perfectMatchParse
 * then reads the attributes of the element with exactly that name from the device-type asset,
 * while partMatchParse only sets a partial-match flag by manufacturer and model fragments.
 * sharedPreferencesParse later restores the saved strings into PhoneProperty without opening any
 * asset. Helper probes read the CPU maximum frequency and the /data partition size, which drive
 * isDeviceSupport, closeFrontFilter, displayParse and initPictureSize.
 */
package com.tencent.camera_sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.tencent.camera_sdk.fileencrypt_sdk.FileEncryptUtils;
import com.tencent.common_sdk.LogUtil;
import com.tencent.gallery.common_sdk.ApiHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.http.util.EncodingUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Every member is static, so the class is never instantiated. Per-device results live in two
 * places: the PhoneProperty singleton, and the deviceConfig_Preference file, which each method
 * here opens with MODE_PRIVATE. The only mutable static field is fileDir.
 */
public class DeviceMatchParse {
	// 全局配置文件名称
	public static final String DEVICECONFIG_PREFERENCE = "deviceConfig_Preference";
	// 配置文件是否已经写入
	public static final String DEVICECONFIG_SAVED = "deviceconfig_saved";
	// 判断启动系统相机还是普通相机的标识字段
	public static final String CAMERA_START_FLAG = "camera_start_flag";
	// 普通相机
	public static final int CAMERA_NORMAL = 20000;
	// 弹出提示之后转为普通相机
	public static final int CAMERA_SHOW_TIPS = 20001;
	// 返回到上次图库
	public static final int RESTART_TO_GALLARY = 20002;
	// 返回到系统相机
	public static final int RESTART_TO_SYSTEMCAMERA = 20003;
	// 判断相机demons是否被系统程序使用
	public static final String CAMERADEMONS_USED = "camerademons_used";
	// 应用版本名称
	public static final String APP_VERSION = "app_version";

	/**
	 * Boolean settings are kept as the strings FALSE and TRUE, not as preference booleans. Every
	 * reader here converts them with equals(TRUE), so only the exact lowercase text "true" counts
	 * as true. Anything else, such as "True", "1" or "yes", reads as false, both when parsing the
	 * asset and when restoring preferences.
	 */
	private static final String FALSE = "false";
	/**
	 * Each attribute constant below serves two lookups with one string: the XML attribute name in
	 * the device-type asset, and the preference key under which its raw value is saved. Changing a
	 * string value therefore changes both lookups at once. Values already saved on installed
	 * devices under the old key would then no longer be found by sharedPreferencesParse.
	 */
	public static final String TRUE = "true";
	// deviceConfig_Preference中的键值对
	// 前置相机关闭滤镜
	public static final String CLOSEFRONTFILTER = "closeFrontFilter";
	// devicetype
	private static final String DEVICETYPE = "devicetype";

	/**
	 * This holds the same text as the literal "model" that partModel and partMatchParse pass to
	 * getAttributeValue; those methods use the literal, not this constant.
	 */
	private static final String DEVICE_MODEL = "model";

	// restrictPreviewData
	private static final String RESTRICTPREVIEWDATA = "restrictPreviewData";

	// supportAutoFocus
	private static final String SUPPORTAUTOFOCUS = "supportAutoFocus";

	// delayDisplayGSLView
	private static final String DELAYDISPLAYGSLVIEW = "delayDisplayGSLView";

	private static final String DELAYSTARTPREVIEW = "delayStartPreview";

	// frontCameraReverseOritationWithFilter
	private static final String FRONTCAMERAREVERSEORITATIONWITHFILTER = "frontCameraReverseOritationWithFilter";

	// zoomSupport
	private static final String ZOOMSUPPORT = "zoomSupport";

	// equalPicAndPreviewSize
	private static final String EQUALPICANDPREVIEWSIZE = "equalPicAndPreviewSize";

	// useLargePreviewDiff
	private static final String USELARGEPREVIEWDIFF = "useLargePreviewDiff";

	// frontCameraPreviewRotate90
	private static final String FRONTCAMERAPREVIEWROTATE90 = "frontCameraPreviewRotate90";

	// backCameraReverseOritationAbove4
	private static final String BACKCAMERAREVERSEORITATIONABOVE4 = "backCameraReverseOritationAbove4";

	// frontCameraReverseOritationAbove4
	private static final String FRONTCAMERAREVERSEORITATIONABOVE4 = "frontCameraReverseOritationAbove4";

	// frontCameraChangeOritationNoFilter
	private static final String FRONTCAMERACHANGEORITATIONNOFILTER = "frontCameraChangeOritationNoFilter";

	// degradeVersion4
	private static final String DEGRADEVERSION4 = "degradeVersion4";

	// pictureTakenRotate90_M9
	private static final String PICTURETAKENROTATE90_M9 = "pictureTakenRotate90_M9";

	// clearPreviewCallback
	private static final String CLEARPREVIEWCALLBACK = "clearPreviewCallback";

	// openFlashMode
	private static final String OPENFLASHMODE = "openFlashMode";

	// gpuTexture2DLitter12
	private static final String GPUTEXTURE2DLITTER12 = "gpuTexture2DLitter12";

	// unsupportGles20
	private static final String UNSUPPORTGLES20 = "unsupportGles20";

	// useCpuAddFrame
	private static final String USECPUADDFRAME = "useCpuAddFrame";

	// useOriginalCamera
	private static final String USEORIGINALCAMERA = "useOriginalCamera";

	// puzzleSizeAdjust
	private static final String PUZZLESIZEADJUST = "puzzleSizeAdjust";

	// frontCameraCloseFlash
	private static final String FRONTCAMERACLOSEFLASH = "frontCameraCloseFlash";

	// moto22SupportFrontCamera
	private static final String MOTO22SUPPORTFRONTCAMERA = "moto22SupportFrontCamera";

	// frontCameraAdjust_me860_22
	private static final String FRONTCAMERAADJUST_ME860_22 = "frontCameraAdjust_me860_22";

	private static final String FRONTCAMERAADJUST_ME860_23 = "frontCameraAdjust_me860_23";

	private static final String FRONTCAMERAADJUST_U9200 = "frontCameraAdjust_U9200";

	/**
	 * The three sound keys (system, media and ring) are independent booleans. Nothing in the parse
	 * makes them exclusive, so a device entry may turn on more than one. Their setters are named
	 * setUseSystemControl, setUseMediaControl and setUseRingControl, which differ from the key
	 * text; trace them by constant.
	 */
	private static final String USE_SYSTEM_SOUND_CONTROL = "useSystemSound";

	private static final String USE_ORIGNIAL_ALWAYS = "useOrignialAlways";

	private static final String USE_MEDIA_SOUND_CONTROL = "useMediaSound";

	private static final String USE_RING_SOUND_CONTROL = "useRingSound";

	private static final String USE_EPSILON = "useEpsilon";

	private static final String PLAYSHUTTERBYSOUNDPOOL = "playShutterBySoundPool";

	// pictureTakenRotate90_MOTO_22
	private static final String PICTURETAKENROTATE90_MOTO_22 = "pictureTakenRotate90_moto_22";

	// pictureTakenRotate_MX
	private static final String PICTURETAKENROTATE_MX = "pictureTakenRotate_MX";

	// gpuWorkaroundForTU880
	private static final String GPUWORKAROUNDFORTU880 = "gpuWorkaroundForTU880";

	// blueScreen
	private static final String BLUESCREEN = "blueScreen";

	// useCPUDecodeYUV
	private static final String USECPUDECODEYUV = "useCPUDecodeYUV";

	// previewOritationNegative90
	private static final String PREVIEWORITATIONNEGATIVE90 = "previewOritationNegative90";

	// frontCameraEnabled
	private static final String FRONTCAMERAENABLED = "frontCameraEnabled";

	// frontPreviewSize
	private static final String FRONTPREVIEWSIZE = "frontPreviewSize";

	// enabledTouchPictureTips
	private static final String ENABLEDTOUCHPICTURETIPS = "enabledTouchPictureTips";

	private static final String FRONTNEEDTOFLIP = "frontNeedToFlip";

	/**
	 * FRONTPREVIEWORIENTATION23 and PREVIEWORIENTATION23 hold integers, not booleans. Both parse
	 * paths run them through Integer.valueOf inside a try, so unparsable text leaves PhoneProperty
	 * unchanged.
	 */
	private static final String FRONTPREVIEWORIENTATION23 = "frontPreviewOrientation23";

	private static final String PREVIEWORIENTATION23 = "previewOrientation23";

	/**
	 * The sixteen photo-rotate-degree keys (front and back, each with four _40_ and four _23_
	 * variants) carry integers. Both perfectMatchParse and sharedPreferencesParse parse them with
	 * Integer.valueOf inside a try. A value that fails to parse is printed and skipped rather than
	 * stored as zero.
	 */
	private static final String FRONTPHOTOROTATEDEGREE_40_0 = "frontPhotoRotateDegree_40_0";

	private static final String FRONTPHOTOROTATEDEGREE_40_90 = "frontPhotoRotateDegree_40_90";

	private static final String FRONTPHOTOROTATEDEGREE_40_180 = "frontPhotoRotateDegree_40_180";

	private static final String FRONTPHOTOROTATEDEGREE_40_270 = "frontPhotoRotateDegree_40_270";

	private static final String BACKPHOTOROTATEDEGREE_40_0 = "backPhotoRotateDegree_40_0";

	private static final String BACKPHOTOROTATEDEGREE_40_90 = "backPhotoRotateDegree_40_90";

	private static final String BACKPHOTOROTATEDEGREE_40_180 = "backPhotoRotateDegree_40_180";

	private static final String BACKPHOTOROTATEDEGREE_40_270 = "backPhotoRotateDegree_40_270";

	private static final String FRONTPHOTOROTATEDEGREE_23_0 = "frontPhotoRotateDegree_23_0";

	private static final String FRONTPHOTOROTATEDEGREE_23_90 = "frontPhotoRotateDegree_23_90";

	private static final String FRONTPHOTOROTATEDEGREE_23_180 = "frontPhotoRotateDegree_23_180";

	private static final String FRONTPHOTOROTATEDEGREE_23_270 = "frontPhotoRotateDegree_23_270";

	private static final String BACKPHOTOROTATEDEGREE_23_0 = "backPhotoRotateDegree_23_0";

	private static final String BACKPHOTOROTATEDEGREE_23_90 = "backPhotoRotateDegree_23_90";

	private static final String BACKPHOTOROTATEDEGREE_23_180 = "backPhotoRotateDegree_23_180";

	private static final String BACKPHOTOROTATEDEGREE_23_270 = "backPhotoRotateDegree_23_270";

	private static final String CLOSEAUTOFOCUSBEFORERELEASE = "closeAutoFocusBeforeRelease";

	private static final String CANCELAUTOFOCUSAFTERTAPTOFOCUS = "cancelAutoFocusAfterTaptoFocus";

	private static final String HIGHCAPABILITYGPU = "highCapabilityGPU";

	private static final String NOTCANCELFOCUS = "notCancelFocus";

	private static final String NOTUSESURFACETEXTURE = "notUseSurfaceTexture";

	private static final String USECOPYSURFACETEXTURE = "useCopySurfaceTexture";

	/**
	 * IGNOREPICSIZE is one of two keys whose value is handed on as raw text instead of being
	 * compared with TRUE; the other is FRONTPREVIEWSIZE. Its format is whatever the asset holds.
	 */
	private static final String IGNOREPICSIZE = "ignorePicSize";

	private static final String NOFRONTCAMERA = "noFrontCamera";

	private static final String FORCEAREAFOCUS = "forceAreaFocus";

	/**
	 * The four ADJUSTORIENTATION keys are integers. perfectMatchParse saves one only after
	 * Integer.valueOf has accepted it. That is what lets sharedPreferencesParse parse the saved
	 * text back without a try block.
	 */
	private static final String ADJUSTORIENTATION_0 = "adjustOrientation_0";

	private static final String ADJUSTORIENTATION_90 = "adjustOrientation_90";

	private static final String ADJUSTORIENTATION_180 = "adjustOrientation_180";

	private static final String ADJUSTORIENTATION_270 = "adjustOrientation_270";

	private static final String FRONTNEEDFLIP = "frontNeedFlip";

	private static final String S3FOCUS = "s3Focus";

	private static final String NEEDRESETSOUND = "needResetSound";
	
	private static final String STARTPREVIEWSYNC = "startPreviewSync";
	
	private static final String DISENABLECANCELAUTOFOCUS = "disenableCancelAutoFocus";

	// 是否近似匹配
	private static final String PARTMATCH = "partMatch";

	// 为true时读取加密后的配置文件
	private static final Boolean RELEASE = true;

	/**
	 * Only createEncrypXmlFiles assigns this field, setting it to the app's private files
	 * directory. It is used there to build the source and target paths, and no other method reads
	 * it.
	 */
	private static File fileDir;

	/**
	 * 设备配置表初始化
	 * 
	 * @param context
	 */
	public static void deviceMatchParse(Context context) {
		// Logs the model at error level, with the model itself as the tag, so it appears even when
		// lower log levels are filtered out.
		Log.e(PhoneProperty.MODEL, PhoneProperty.MODEL);
		// partModel must come first. It sets PhoneProperty's device type from the model asset, and
		// perfectMatchParse returns without reading or saving anything while that type is null.
		partModel(context, PhoneProperty.MODEL);
		// Adaptive devices receive the full attribute set from the device-type asset. The others
		// are only checked for a partial manufacturer/model match, which at most saves PARTMATCH
		// and CLOSEFRONTFILTER.
		if (PhoneProperty.instance().isAdaptive()) {
			perfectMatchParse(context);
		} else {
			partMatchParse(context, PhoneProperty.MANUFACTURER,
					PhoneProperty.MODEL);
		}
		// The adaptive flag is read again after parsing. Only on the non-adaptive path is
		// CAMERADEMONS_USED written, and it is written as false.
		if (!PhoneProperty.instance().isAdaptive()) {
			initCameraDemonsUsedFlag(context);
		}
	}

	/**
	 * 设备当前性能不支持，需退出程序
	 * 
	 * @param context
	 * @param MANUFACTURER
	 * @param moel
	 * @param width
	 * @param Height
	 * @return
	 */
	public static boolean isDeviceSupport(Context context, String MANUFACTURER,
			String moel, int width, int Height) {
		// Starts as supported. Only the branch for a device with no device type and no partial
		// match can turn it false.
		boolean isSupport = true;
		// Re-runs the model lookup for PhoneProperty.MODEL. This way the device type reflects the
		// asset, even if sharedPreferencesParse or an earlier call left a different value.
		partModel(context, PhoneProperty.MODEL);
		// A non-null device type means the model asset lists this device, and it is accepted with
		// no hardware check at all.
		if (PhoneProperty.instance().getDeviceType() == null) {
			DeviceMatchParse.partMatchParse(context,
					PhoneProperty.MANUFACTURER, PhoneProperty.MODEL);
			// A partial match also accepts the device. isPartMatch may already be true from an
			// earlier call, because partMatchParse only ever sets it to true.
			if (!PhoneProperty.instance().isPartMatch()) {
				// Non-adaptive devices with surface texture need at least 380 MB from
				// getTotalMemory_2 and a CPU maximum of at least 800000. For example, 1024 MB with
				// "600000" fails, since 600000 < 800000. With 1024 MB and an empty frequency
				// string, the CPU test is skipped and the device stays supported.
				if (!PhoneProperty.instance().isAdaptive()
						&& ApiHelper.HAS_SURFACE_TEXTURE) {
					// getMaxCpuFreq returns an empty string when cat prints nothing, and the
					// length test on the next line keeps that case away from Long.parseLong.
					String maxCpuFreq = getMaxCpuFreq();
					if (getTotalMemory_2() < 380
							|| (maxCpuFreq.length() > 0 && Long
									.parseLong(maxCpuFreq) < 800000)) {
						isSupport = false;
					}
				} else if (!ApiHelper.HAS_SURFACE_TEXTURE
						&& getTotalMemory_2() < 380) {
					// Without surface texture only the 380 MB test applies. An adaptive device
					// that has surface texture matches neither branch and stays supported.
					isSupport = false;
				}
			}
		}
		return isSupport;
	}

	/**
	 * 是否关闭滤镜
	 * 
	 * @param width
	 * @param height
	 * @param context
	 */
	public static void closeFrontFilter(int width, int height, Context context) {
		// Acts only for non-adaptive devices on which ApiHelper reports surface texture. Otherwise
		// neither PhoneProperty nor the preferences file is touched.
		if (!PhoneProperty.instance().isAdaptive()
				&& !PhoneProperty.instance().isAdaptive()
				&& ApiHelper.HAS_SURFACE_TEXTURE) {
			// The frequency is read once here and used only inside the condition below, where an
			// empty result counts as fast enough.
			String maxCpuFreq = getMaxCpuFreq();
			// Keeping the filter needs all three conditions: more than 153600 pixels, at least 512
			// MB, and a CPU maximum of at least 800000 or an unreadable one. Example: 480x800 =
			// 384000 pixels, 1024 MB and "1200000" keep it. 320x480 = 153600 is not greater than
			// the limit, so the filter is closed.
			if (width * height > SMALL_DISPLAYPIXELS
					&& getTotalMemory_2() >= NORMAL_MIN_MEMORY
					&& (maxCpuFreq.length() == 0 || Long
							.parseLong(maxCpuFreq) >= NORMAL_MIN_CPU)) {
				// Updates both the in-memory flag and the saved string, so a later
				// sharedPreferencesParse restores the same choice.
				PhoneProperty.instance().setCloseFrontFilter(false);
				DeviceMatchParse.changeSharedPreferencesField(context,
						DeviceMatchParse.CLOSEFRONTFILTER,
						DeviceMatchParse.FALSE);
			} else {
				// Closing the filter also turns off surface texture, both in memory and in
				// preferences. The keep branch above does not write NOTUSESURFACETEXTURE, so a
				// "true" saved earlier stays saved.
				PhoneProperty.instance().setCloseFrontFilter(true);
				PhoneProperty.instance().setNotUseSurfaceTexture(true);
				DeviceMatchParse.changeSharedPreferencesField(context,
						DeviceMatchParse.NOTUSESURFACETEXTURE,
						DeviceMatchParse.TRUE);
				DeviceMatchParse.changeSharedPreferencesField(context,
						DeviceMatchParse.CLOSEFRONTFILTER,
						DeviceMatchParse.TRUE);
			}
		}
	}

	/**
	 * Changes PhoneProperty in memory only; nothing is saved. It can set closeFrontFilter to true
	 * but never back to false.
	 */
	public static void displayParse(int width, int height) {
		if (!PhoneProperty.instance().isAdaptive()) {
			// 是否关闭滤镜
			if (width * height <= SMALL_DISPLAYPIXELS
					&& (getTotalMemory_2() < SMALL_MIN_MEMORY || Long
							.parseLong(getMaxCpuFreq()) < SMALL_MIN_CPU)) {
				// Small screens (at most 153600 pixels) close the filter when the data partition
				// is below 256 MB or the CPU maximum is below 600000. Because || short-circuits,
				// getMaxCpuFreq runs only when the memory test passes. Example: 320x480 with 200
				// MB closes it without reading the CPU.
				PhoneProperty.instance().setCloseFrontFilter(true);
			}
			// Large screens (at least 384000 pixels) use the 512 MB and 800000 limits instead.
			// Sizes strictly between 153600 and 384000 match neither test and leave the flag as it
			// was.
			if (width * height >= NORMAL_DISPLAYPIXELS
					&& (getTotalMemory_2() < NORMAL_MIN_MEMORY || Long
							.parseLong(getMaxCpuFreq()) < NORMAL_MIN_CPU)) {
				PhoneProperty.instance().setCloseFrontFilter(true);
			}
		}
	}

	/**
	 * 加密：加密指定文件列表xml文件
	 * 
	 * @param context
	 */
	private static void createEncrypXmlFiles(Context context) {
		// These are the plain asset names whose encrypt_ counterparts partModel, perfectMatchParse
		// and partMatchParse open when RELEASE is true.
		String fileStrs[] = { "model.xml", "devicetype.xml", "partmatch.xml" };
		for (int i = 0; i < fileStrs.length; i++) {
			// If opening the asset throws, the empty catch leaves test null. writeFileData catches
			// the exception that follows on its own, so the loop still reaches the encrypt step
			// and then the next name.
			String test = null;
			try {
				test = readStream(context.getAssets().open(fileStrs[i]));
			} catch (Exception e) {
			}
			/* get private files path */
			fileDir = context.getFilesDir();
			// Joining getParent, the separator and getName rebuilds the path of getFilesDir. That
			// is the directory openFileOutput writes into, so sourceFile names the file that
			// writeFileData has just written.
			String sdcard = fileDir.getParent() + File.separator
					+ fileDir.getName();
			String sourceFile = sdcard + File.separator + fileStrs[i];
			String desFile = sdcard + File.separator + "encrypt_" + fileStrs[i];

			// 文件写入到私有目录并加密
			writeFileData(context, fileStrs[i], test);
			// Writes the encrypted copy next to the plain file in private storage, named encrypt_
			// plus the asset name; the cipher itself lives in FileEncryptUtils.
			FileEncryptUtils.encryptAllFile(sourceFile, desFile);
		}
	}

	/**
	 * 完美匹配解析
	 * 
	 * @param context
	 */
	public static void perfectMatchParse(Context context) {
		// ph is the PhoneProperty singleton that every parse method here writes into, so this
		// method's results are visible to all later readers of that instance.
		PhoneProperty ph = PhoneProperty.instance();
		// Without a device type there is nothing to look up. No asset is read and no preference is
		// written, not even DEVICECONFIG_SAVED.
		if (ph.getDeviceType() != null) {
			// A single editor gathers every attribute and is committed once at the end, so all
			// values of one parse reach the file together.
			SharedPreferences.Editor sharedata = context.getSharedPreferences(
					DeviceMatchParse.DEVICECONFIG_PREFERENCE,
					context.MODE_PRIVATE).edit();
			try {
				String devicetype = null;
				// RELEASE is fixed at true, so the encrypted asset is decrypted and the bytes are
				// turned into a String with the platform default charset. The other branch reads
				// the plain asset through readStream.
				if (RELEASE) {
					devicetype = new String(
							FileEncryptUtils
									.decryptFile(context.getAssets().open(
											"encrypt_devicetype.xml")));
				} else {
					devicetype = DeviceMatchParse.readStream(context.getAssets()
							.open("devicetype.xml"));
				}
				// A new pull parser reads the whole decrypted document, which is already held in
				// memory as a String.
				XmlPullParserFactory pullfactory = XmlPullParserFactory
						.newInstance();
				XmlPullParser xmlPullParser = pullfactory.newPullParser();
				xmlPullParser.setInput(new StringReader(devicetype));
				// The first event is START_DOCUMENT. The loop below advances with next() until
				// END_DOCUMENT and inspects only START_TAG events.
				int eventType = xmlPullParser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						String name = xmlPullParser.getName();
						// Only elements whose tag name equals the device type exactly are used;
						// all other elements are skipped. If the asset repeats that tag, later
						// elements overwrite earlier values attribute by attribute, because the
						// setter and putString are simply called again.
						if (ph.getDeviceType().equals(name)) {
							// All boolean attributes follow this pattern. An absent attribute
							// changes nothing. A present one sets PhoneProperty to
							// value.equals(TRUE) and saves the raw text. Example:
							// restrictPreviewData="yes" sets false but saves "yes", which
							// sharedPreferencesParse also turns into false.
							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.RESTRICTPREVIEWDATA) != null) {
								// LogUtil.i gets an empty tag and the attribute name, recording
								// which attributes the matched entry carried.
								LogUtil.i("", DeviceMatchParse.RESTRICTPREVIEWDATA);
								ph.setRestrictPreviewData(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.RESTRICTPREVIEWDATA)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.RESTRICTPREVIEWDATA,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.RESTRICTPREVIEWDATA));

							}
							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.SUPPORTAUTOFOCUS) != null) {
								LogUtil.i("", DeviceMatchParse.SUPPORTAUTOFOCUS);
								ph.setSupportAutoFocus(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.SUPPORTAUTOFOCUS)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.SUPPORTAUTOFOCUS,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.SUPPORTAUTOFOCUS));
							}
							// Three methods write this same preference key: perfectMatchParse,
							// closeFrontFilter and partMatchParse (which writes "false").
							// Whichever writes last decides what sharedPreferencesParse restores.
							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.CLOSEFRONTFILTER) != null) {
								LogUtil.i("", DeviceMatchParse.CLOSEFRONTFILTER);
								ph.setCloseFrontFilter(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.CLOSEFRONTFILTER)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.CLOSEFRONTFILTER,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.CLOSEFRONTFILTER));
							}
							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.DELAYDISPLAYGSLVIEW) != null) {
								LogUtil.i("", DeviceMatchParse.DELAYDISPLAYGSLVIEW);
								ph
										.setDelayDisplayGSLView(xmlPullParser
												.getAttributeValue(
														null,
														DeviceMatchParse.DELAYDISPLAYGSLVIEW)
												.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.DELAYDISPLAYGSLVIEW,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.DELAYDISPLAYGSLVIEW));
							}
							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.FRONTCAMERAREVERSEORITATIONWITHFILTER) != null) {
								LogUtil.i("",
										DeviceMatchParse.FRONTCAMERAREVERSEORITATIONWITHFILTER);
								ph.setFrontCameraReverseOritationWithFilter(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.FRONTCAMERAREVERSEORITATIONWITHFILTER)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.FRONTCAMERAREVERSEORITATIONWITHFILTER,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.FRONTCAMERAREVERSEORITATIONWITHFILTER));
							}
							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.ZOOMSUPPORT) != null) {
								LogUtil.i("", DeviceMatchParse.ZOOMSUPPORT);
								ph.setZoomSupport(xmlPullParser
										.getAttributeValue(null,
												DeviceMatchParse.ZOOMSUPPORT)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.ZOOMSUPPORT,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.ZOOMSUPPORT));
							}
							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.EQUALPICANDPREVIEWSIZE) != null) {
								LogUtil.i("", DeviceMatchParse.EQUALPICANDPREVIEWSIZE);
								ph.setEqualPicAndPreviewSize(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.EQUALPICANDPREVIEWSIZE)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.EQUALPICANDPREVIEWSIZE,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.EQUALPICANDPREVIEWSIZE));
							}
							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.USELARGEPREVIEWDIFF) != null) {
								LogUtil.i("", DeviceMatchParse.USELARGEPREVIEWDIFF);
								ph.setUseLargePreviewDiff(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.USELARGEPREVIEWDIFF)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.USELARGEPREVIEWDIFF,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.USELARGEPREVIEWDIFF));
							}
							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.CLEARPREVIEWCALLBACK) != null) {
								LogUtil.i("", DeviceMatchParse.CLEARPREVIEWCALLBACK);
								ph.setClearPreviewCallback(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.CLEARPREVIEWCALLBACK)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.CLEARPREVIEWCALLBACK,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.CLEARPREVIEWCALLBACK));
							}
							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.USEORIGINALCAMERA) != null) {
								LogUtil.i("", DeviceMatchParse.USEORIGINALCAMERA);
								ph.setUseOriginalCamera(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.USEORIGINALCAMERA)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.USEORIGINALCAMERA,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.USEORIGINALCAMERA));
							}
							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.PUZZLESIZEADJUST) != null) {
								LogUtil.i("", DeviceMatchParse.PUZZLESIZEADJUST);
								ph.setPuzzleSizeAdjust(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.PUZZLESIZEADJUST)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.PUZZLESIZEADJUST,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.PUZZLESIZEADJUST));
							}
							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.FRONTCAMERACLOSEFLASH) != null) {
								LogUtil.i("", DeviceMatchParse.FRONTCAMERACLOSEFLASH);
								ph.setFrontCameraCloseFlash(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.FRONTCAMERACLOSEFLASH)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.FRONTCAMERACLOSEFLASH,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.FRONTCAMERACLOSEFLASH));
							}
							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.MOTO22SUPPORTFRONTCAMERA) != null) {
								LogUtil.i("", DeviceMatchParse.MOTO22SUPPORTFRONTCAMERA);
								ph.setMoto22SupportFrontCamera(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.MOTO22SUPPORTFRONTCAMERA)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.MOTO22SUPPORTFRONTCAMERA,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.MOTO22SUPPORTFRONTCAMERA));
							}
							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.FRONTCAMERAADJUST_ME860_22) != null) {
								LogUtil.i("", DeviceMatchParse.FRONTCAMERAADJUST_ME860_22);
								ph.setFrontCameraAdjust_me860_22(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.FRONTCAMERAADJUST_ME860_22)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.FRONTCAMERAADJUST_ME860_22,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.FRONTCAMERAADJUST_ME860_22));
							}

							// The key text is useSystemSound, but the value feeds
							// setUseSystemControl.
							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.USE_SYSTEM_SOUND_CONTROL) != null) {
								LogUtil.i("", DeviceMatchParse.USE_SYSTEM_SOUND_CONTROL);
								ph.setUseSystemControl(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.USE_SYSTEM_SOUND_CONTROL)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.USE_SYSTEM_SOUND_CONTROL,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.USE_SYSTEM_SOUND_CONTROL));
							}


							// The key useMediaSound feeds setUseMediaControl. It is independent of
							// the system and ring keys, so all three can be true at once.
							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.USE_MEDIA_SOUND_CONTROL) != null) {
								LogUtil.i("", DeviceMatchParse.USE_MEDIA_SOUND_CONTROL);
								ph.setUseMediaControl(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.USE_MEDIA_SOUND_CONTROL)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.USE_MEDIA_SOUND_CONTROL,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.USE_MEDIA_SOUND_CONTROL));
							}


							// The key useRingSound feeds setUseRingControl and follows the same
							// boolean pattern as the two sound keys above.
							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.USE_RING_SOUND_CONTROL) != null) {
								LogUtil.i("", DeviceMatchParse.USE_RING_SOUND_CONTROL);
								ph.setUseRingControl(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.USE_RING_SOUND_CONTROL)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.USE_RING_SOUND_CONTROL,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.USE_RING_SOUND_CONTROL));
							}


							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.USE_EPSILON) != null) {
								LogUtil.i("", DeviceMatchParse.USE_EPSILON);
								ph.setUseEpsilon(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.USE_EPSILON)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.USE_EPSILON,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.USE_EPSILON));
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.FRONTCAMERAPREVIEWROTATE90) != null) {
								LogUtil.i("", DeviceMatchParse.FRONTCAMERAPREVIEWROTATE90);
								ph.setFrontCameraPreviewRotate90(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.FRONTCAMERAPREVIEWROTATE90)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.FRONTCAMERAPREVIEWROTATE90,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.FRONTCAMERAPREVIEWROTATE90));
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.GPUWORKAROUNDFORTU880) != null) {
								LogUtil.i("", DeviceMatchParse.GPUWORKAROUNDFORTU880);
								ph.setGpuWorkaroundForTU880(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.GPUWORKAROUNDFORTU880)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.GPUWORKAROUNDFORTU880,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.GPUWORKAROUNDFORTU880));
							}

							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.BLUESCREEN) != null) {
								LogUtil.i("", DeviceMatchParse.BLUESCREEN);
								ph.setBlueScreen(xmlPullParser
										.getAttributeValue(null,
												DeviceMatchParse.BLUESCREEN)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.BLUESCREEN,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.BLUESCREEN));
							}

							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.USECPUDECODEYUV) != null) {
								LogUtil.i("", DeviceMatchParse.USECPUDECODEYUV);
								ph.setUseCPUDecodeYUV(xmlPullParser
										.getAttributeValue(null,
												DeviceMatchParse.USECPUDECODEYUV)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.USECPUDECODEYUV,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.USECPUDECODEYUV));
							}

							// frontPreviewSize is not compared with TRUE. Its raw text goes both
							// to setFrontpreviewsize and to preferences, so its format is fixed
							// only by the asset.
							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.FRONTPREVIEWSIZE) != null) {
								LogUtil.i("",
										DeviceMatchParse.NOTCANCELFOCUS);
								ph
										.setFrontpreviewsize(xmlPullParser
												.getAttributeValue(
														null,
														DeviceMatchParse.FRONTPREVIEWSIZE));
								sharedata
										.putString(
												DeviceMatchParse.FRONTPREVIEWSIZE,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.FRONTPREVIEWSIZE));
							}
							if (xmlPullParser.getAttributeValue(null,
									DeviceMatchParse.FRONTCAMERAENABLED) != null) {
								LogUtil.i("", DeviceMatchParse.FRONTCAMERAENABLED);
								ph.setFrontCameraEnabled(xmlPullParser
										.getAttributeValue(
												null,
												DeviceMatchParse.FRONTCAMERAENABLED)
										.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.FRONTCAMERAENABLED,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.FRONTCAMERAENABLED));
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.ENABLEDTOUCHPICTURETIPS) != null) {
								LogUtil.i("", DeviceMatchParse.ENABLEDTOUCHPICTURETIPS);
								ph
										.setEnabledTouchPictureTips(xmlPullParser
												.getAttributeValue(
														null,
														DeviceMatchParse.ENABLEDTOUCHPICTURETIPS)
												.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.ENABLEDTOUCHPICTURETIPS,
												xmlPullParser.getAttributeValue(
														null,
														DeviceMatchParse.ENABLEDTOUCHPICTURETIPS));
							}

							// Saved under the same key that closeFrontFilter sets to "true" on
							// weak hardware, so either writer can leave the last value in
							// preferences.
							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.NOTUSESURFACETEXTURE) != null) {
								LogUtil.i("", DeviceMatchParse.NOTUSESURFACETEXTURE);
								ph
										.setNotUseSurfaceTexture(xmlPullParser
												.getAttributeValue(
														null,
														DeviceMatchParse.NOTUSESURFACETEXTURE)
												.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.NOTUSESURFACETEXTURE,
												xmlPullParser.getAttributeValue(
														null,
														DeviceMatchParse.NOTUSESURFACETEXTURE));
							}

							// Integer attributes are parsed first, then set, then saved, all
							// inside one try. If Integer.valueOf throws, neither PhoneProperty nor
							// preferences change, so every saved value is numeric. Example: "90"
							// gives 90; "90deg" is printed and skipped.
							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.FRONTPREVIEWORIENTATION23) != null) {
								LogUtil.i("", DeviceMatchParse.FRONTPREVIEWORIENTATION23);
								try {
									int int_frontPreviewOrientation23 = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.FRONTPREVIEWORIENTATION23));
									ph
											.setFrontPreviewOrientation23(int_frontPreviewOrientation23);
									sharedata
											.putString(
													DeviceMatchParse.FRONTPREVIEWORIENTATION23,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.FRONTPREVIEWORIENTATION23));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.PREVIEWORIENTATION23) != null) {
								LogUtil.i("", DeviceMatchParse.PREVIEWORIENTATION23);
								try {
									int int_PreviewOrientation23 = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.PREVIEWORIENTATION23));
									ph
											.setPreviewOrientation23(int_PreviewOrientation23);
									sharedata
											.putString(
													DeviceMatchParse.PREVIEWORIENTATION23,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.PREVIEWORIENTATION23));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							// The four back and four front _40_ keys below use the same
							// parse-then-set-then-save order. A bad value in one key does not
							// affect the others.
							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_0) != null) {
								LogUtil.i("", DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_0);
								try {
									int int_BackPhotoRotateDegree_40_0 = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_0));
									ph
											.setBackPhotoRotateDegree_40_0(int_BackPhotoRotateDegree_40_0);
									sharedata
											.putString(
													DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_0,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_0));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_90) != null) {
								LogUtil.i("", DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_90);
								try {
									int int_BackPhotoRotateDegree_40_90 = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_90));
									ph
											.setBackPhotoRotateDegree_40_90(int_BackPhotoRotateDegree_40_90);
									sharedata
											.putString(
													DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_90,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_90));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_180) != null) {
								LogUtil.i("", DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_180);
								try {
									int int_BackPhotoRotateDegree_40_180 = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_180));
									ph
											.setBackPhotoRotateDegree_40_180(int_BackPhotoRotateDegree_40_180);
									sharedata
											.putString(
													DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_180,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_180));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_270) != null) {
								LogUtil.i("", DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_270);
								try {
									int int_BackPhotoRotateDegree_40_270 = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_270));
									ph
											.setBackPhotoRotateDegree_40_270(int_BackPhotoRotateDegree_40_270);
									sharedata
											.putString(
													DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_270,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_270));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_0) != null) {
								LogUtil.i("", DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_0);
								try {
									int int_FrontPhotoRotateDegree_40_0 = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_0));
									ph
											.setFrontPhotoRotateDegree_40_0(int_FrontPhotoRotateDegree_40_0);
									sharedata
											.putString(
													DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_0,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_0));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_90) != null) {
								LogUtil.i("", DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_90);
								try {
									int int_FrontPhotoRotateDegree_40_90 = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_90));
									ph
											.setFrontPhotoRotateDegree_40_90(int_FrontPhotoRotateDegree_40_90);
									sharedata
											.putString(
													DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_90,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_90));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_180) != null) {
								LogUtil.i("", DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_180);
								try {
									int int_FrontPhotoRotateDegree_40_180 = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_180));
									ph
											.setFrontPhotoRotateDegree_40_180(int_FrontPhotoRotateDegree_40_180);
									sharedata
											.putString(
													DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_180,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_180));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_270) != null) {
								LogUtil.i("", DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_270);
								try {
									int int_FrontPhotoRotateDegree_40_270 = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_270));
									ph
											.setFrontPhotoRotateDegree_40_270(int_FrontPhotoRotateDegree_40_270);
									sharedata
											.putString(
													DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_270,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_270));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							// The eight _23_ keys repeat the same integer pattern with their own
							// setters.
							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_0) != null) {
								LogUtil.i("", DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_0);
								try {
									int int_BackPhotoRotateDegree_23_0 = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_0));
									ph
											.setBackPhotoRotateDegree_23_0(int_BackPhotoRotateDegree_23_0);
									sharedata
											.putString(
													DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_0,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_0));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_90) != null) {
								LogUtil.i("", DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_90);
								try {
									int int_BackPhotoRotateDegree_23_90 = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_90));
									ph
											.setBackPhotoRotateDegree_23_90(int_BackPhotoRotateDegree_23_90);
									sharedata
											.putString(
													DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_90,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_90));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_180) != null) {
								LogUtil.i("", DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_180);
								try {
									int int_BackPhotoRotateDegree_23_180 = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_180));
									ph
											.setBackPhotoRotateDegree_23_180(int_BackPhotoRotateDegree_23_180);
									sharedata
											.putString(
													DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_180,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_180));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_270) != null) {
								LogUtil.i("", DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_270);
								try {
									int int_BackPhotoRotateDegree_23_270 = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_270));
									ph
											.setBackPhotoRotateDegree_23_270(int_BackPhotoRotateDegree_23_270);
									sharedata
											.putString(
													DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_270,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_270));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_0) != null) {
								LogUtil.i("", DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_0);
								try {
									int int_FrontPhotoRotateDegree_23_0 = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_0));
									ph
											.setFrontPhotoRotateDegree_23_0(int_FrontPhotoRotateDegree_23_0);
									sharedata
											.putString(
													DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_0,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_0));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_90) != null) {
								LogUtil.i("", DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_90);
								try {
									int int_FrontPhotoRotateDegree_23_90 = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_90));
									ph
											.setFrontPhotoRotateDegree_23_90(int_FrontPhotoRotateDegree_23_90);
									sharedata
											.putString(
													DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_90,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_90));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_180) != null) {
								LogUtil.i("", DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_180);
								try {
									int int_FrontPhotoRotateDegree_23_180 = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_180));
									ph
											.setFrontPhotoRotateDegree_23_180(int_FrontPhotoRotateDegree_23_180);
									sharedata
											.putString(
													DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_180,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_180));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_270) != null) {
								LogUtil.i("", DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_270);
								try {
									int int_FrontPhotoRotateDegree_23_270 = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_270));
									ph
											.setFrontPhotoRotateDegree_23_270(int_FrontPhotoRotateDegree_23_270);
									sharedata
											.putString(
													DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_270,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_270));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.CLOSEAUTOFOCUSBEFORERELEASE) != null) {
								// From here on, boolean blocks are wrapped in their own try as
								// well. An exception thrown inside one is printed, and the walk
								// continues with the next attribute instead of ending the parse.
								try {
									LogUtil.i("", DeviceMatchParse.CLOSEAUTOFOCUSBEFORERELEASE);
									ph.setCloseAutoFocusBeforeRelease(xmlPullParser
											.getAttributeValue(
													null,
													DeviceMatchParse.CLOSEAUTOFOCUSBEFORERELEASE)
											.equals(DeviceMatchParse.TRUE));
									sharedata
											.putString(
													DeviceMatchParse.CLOSEAUTOFOCUSBEFORERELEASE,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.CLOSEAUTOFOCUSBEFORERELEASE));

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.CANCELAUTOFOCUSAFTERTAPTOFOCUS) != null) {
								LogUtil.i("", DeviceMatchParse.CANCELAUTOFOCUSAFTERTAPTOFOCUS);
								try {
									ph.setCancelAutoFocusAfterTaptoFocus(xmlPullParser
											.getAttributeValue(
													null,
													DeviceMatchParse.CANCELAUTOFOCUSAFTERTAPTOFOCUS)
											.equals(DeviceMatchParse.TRUE));
									sharedata
											.putString(
													DeviceMatchParse.CANCELAUTOFOCUSAFTERTAPTOFOCUS,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.CANCELAUTOFOCUSAFTERTAPTOFOCUS));

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(null,
											DeviceMatchParse.HIGHCAPABILITYGPU) != null) {
								LogUtil.i("", DeviceMatchParse.HIGHCAPABILITYGPU);
								try {
									ph
											.setHighCapabilityGPU(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.HIGHCAPABILITYGPU)
													.equals(DeviceMatchParse.TRUE));
									sharedata
											.putString(
													DeviceMatchParse.HIGHCAPABILITYGPU,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.HIGHCAPABILITYGPU));

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(
											null,
											DeviceMatchParse.USECOPYSURFACETEXTURE) != null) {
								LogUtil.i("", DeviceMatchParse.USECOPYSURFACETEXTURE);
								try {

									ph
											.setUseCopySurfaceTexture(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.USECOPYSURFACETEXTURE)
													.equals(DeviceMatchParse.TRUE));
									sharedata
											.putString(
													DeviceMatchParse.USECOPYSURFACETEXTURE,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.USECOPYSURFACETEXTURE));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(null,
											DeviceMatchParse.IGNOREPICSIZE) != null) {
								LogUtil.i("", DeviceMatchParse.IGNOREPICSIZE);
								try {

									// setIgnorePicSize takes the raw string; there is no boolean
									// conversion, unlike most keys.
									ph.setIgnorePicSize(xmlPullParser
											.getAttributeValue(null,
													DeviceMatchParse.IGNOREPICSIZE));
									sharedata
											.putString(
													DeviceMatchParse.IGNOREPICSIZE,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.IGNOREPICSIZE));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(null,
											DeviceMatchParse.NOFRONTCAMERA) != null) {
								LogUtil.i("", DeviceMatchParse.NOFRONTCAMERA);
								try {
									ph.setNoFrontCamera(xmlPullParser
											.getAttributeValue(null,
													DeviceMatchParse.NOFRONTCAMERA)
											.equals(DeviceMatchParse.TRUE));
									sharedata
											.putString(
													DeviceMatchParse.NOFRONTCAMERA,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.NOFRONTCAMERA));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(null,
											DeviceMatchParse.FORCEAREAFOCUS) != null) {
								LogUtil.i("", DeviceMatchParse.FORCEAREAFOCUS);
								try {
									ph.setForceAreaFocus(xmlPullParser
											.getAttributeValue(null,
													DeviceMatchParse.FORCEAREAFOCUS)
											.equals(DeviceMatchParse.TRUE));
									sharedata
											.putString(
													DeviceMatchParse.FORCEAREAFOCUS,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.FORCEAREAFOCUS));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(null,
											DeviceMatchParse.ADJUSTORIENTATION_0) != null) {
								LogUtil.i("", DeviceMatchParse.ADJUSTORIENTATION_0);
								try {
									// Like the rotate-degree keys, an adjust-orientation value is
									// saved only after it parsed. sharedPreferencesParse relies on
									// this when it reads the value back without a try.
									int int_test = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.ADJUSTORIENTATION_0));
									ph.setAdjustOrientation_0(int_test);
									sharedata
											.putString(
													DeviceMatchParse.ADJUSTORIENTATION_0,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.ADJUSTORIENTATION_0));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(null,
											DeviceMatchParse.ADJUSTORIENTATION_90) != null) {
								LogUtil.i("", DeviceMatchParse.ADJUSTORIENTATION_90);
								try {
									int int_test = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.ADJUSTORIENTATION_90));
									ph.setAdjustOrientation_90(int_test);
									sharedata
											.putString(
													DeviceMatchParse.ADJUSTORIENTATION_90,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.ADJUSTORIENTATION_90));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(null,
											DeviceMatchParse.ADJUSTORIENTATION_180) != null) {
								LogUtil.i("", DeviceMatchParse.ADJUSTORIENTATION_180);
								try {
									int int_test = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.ADJUSTORIENTATION_180));
									ph.setAdjustOrientation_180(int_test);
									sharedata
											.putString(
													DeviceMatchParse.ADJUSTORIENTATION_180,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.ADJUSTORIENTATION_180));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(null,
											DeviceMatchParse.ADJUSTORIENTATION_270) != null) {
								LogUtil.i("", DeviceMatchParse.ADJUSTORIENTATION_270);
								try {
									int int_test = Integer
											.valueOf(xmlPullParser
													.getAttributeValue(
															null,
															DeviceMatchParse.ADJUSTORIENTATION_270));
									ph.setAdjustOrientation_270(int_test);
									sharedata
											.putString(
													DeviceMatchParse.ADJUSTORIENTATION_270,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.ADJUSTORIENTATION_270));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(null,
											DeviceMatchParse.FRONTNEEDFLIP) != null) {
								LogUtil.i("", DeviceMatchParse.FRONTNEEDFLIP);
								try {
									ph.setFrontNeedFlip(xmlPullParser
											.getAttributeValue(null,
													DeviceMatchParse.FRONTNEEDFLIP)
											.equals(DeviceMatchParse.TRUE));
									sharedata
											.putString(
													DeviceMatchParse.FRONTNEEDFLIP,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.FRONTNEEDFLIP));

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(null,
											DeviceMatchParse.S3FOCUS) != null) {
								LogUtil.i("", DeviceMatchParse.S3FOCUS);
								try {
									ph.setS3Focus(xmlPullParser
											.getAttributeValue(null,
													DeviceMatchParse.S3FOCUS)
											.equals(DeviceMatchParse.TRUE));
									sharedata
											.putString(
													DeviceMatchParse.S3FOCUS,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.S3FOCUS));

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(null,
											DeviceMatchParse.UNSUPPORTGLES20) != null) {
								LogUtil.i("", DeviceMatchParse.UNSUPPORTGLES20);
								try {
									ph.setUnsupportGLES20(xmlPullParser
											.getAttributeValue(null,
													DeviceMatchParse.UNSUPPORTGLES20)
											.equals(DeviceMatchParse.TRUE));
									sharedata
											.putString(
													DeviceMatchParse.UNSUPPORTGLES20,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.UNSUPPORTGLES20));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(null,
											DeviceMatchParse.USECPUADDFRAME) != null) {
								LogUtil.i("", DeviceMatchParse.USECPUADDFRAME);
								try {
									ph.setUseCpuAddFrame(xmlPullParser
											.getAttributeValue(null,
													DeviceMatchParse.USECPUADDFRAME)
											.equals(DeviceMatchParse.TRUE));
									sharedata
											.putString(
													DeviceMatchParse.USECPUADDFRAME,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.USECPUADDFRAME));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (xmlPullParser
									.getAttributeValue(null,
											DeviceMatchParse.NEEDRESETSOUND) != null) {
								LogUtil.i("", DeviceMatchParse.NEEDRESETSOUND);
								try {
									ph.setNeedResetSound(xmlPullParser
											.getAttributeValue(null,
													DeviceMatchParse.NEEDRESETSOUND)
											.equals(DeviceMatchParse.TRUE));
									sharedata
											.putString(
													DeviceMatchParse.NEEDRESETSOUND,
													xmlPullParser
															.getAttributeValue(
																	null,
																	DeviceMatchParse.NEEDRESETSOUND));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							
							
							// Unlike the blocks just above, these last two have no try of their
							// own. Around the walk only XmlPullParserException and IOException are
							// caught, so any other exception here leaves the method before the
							// commit.
							if (xmlPullParser
									.getAttributeValue(null,
											DeviceMatchParse.STARTPREVIEWSYNC) != null) {
								LogUtil.i("", DeviceMatchParse.STARTPREVIEWSYNC);
								ph
										.setStartPreviewSync(xmlPullParser
												.getAttributeValue(
														null,
														DeviceMatchParse.STARTPREVIEWSYNC)
												.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.STARTPREVIEWSYNC,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.STARTPREVIEWSYNC));
							}
							
							
							
							
							if (xmlPullParser
									.getAttributeValue(null,
											DeviceMatchParse.DISENABLECANCELAUTOFOCUS) != null) {
								LogUtil.i("", DeviceMatchParse.DISENABLECANCELAUTOFOCUS);
								ph
										.setDisenableCancelAutoFocus(xmlPullParser
												.getAttributeValue(
														null,
														DeviceMatchParse.DISENABLECANCELAUTOFOCUS)
												.equals(DeviceMatchParse.TRUE));
								sharedata
										.putString(
												DeviceMatchParse.DISENABLECANCELAUTOFOCUS,
												xmlPullParser
														.getAttributeValue(
																null,
																DeviceMatchParse.DISENABLECANCELAUTOFOCUS));
							}
							
						}
						// This break leaves only the switch, not the while loop, so the remaining
						// elements are still scanned.
						break;
					}
					// next() moves to the following parser event; END_DOCUMENT ends the loop.
					eventType = xmlPullParser.next();
				}
			} catch (XmlPullParserException e) {
				// A malformed document stops the walk here, but the code after the catch still
				// runs. Attributes read before the error are committed, together with
				// DEVICECONFIG_SAVED set to true.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// These three entries record that a parse was stored, the app version that stored it
			// and the device type it matched. sharedPreferencesParse reads DEVICETYPE back.
			sharedata.putBoolean(DeviceMatchParse.DEVICECONFIG_SAVED, true);
			// getAppVersionName returns an empty string when the version name is missing or the
			// package lookup fails.
			sharedata.putString(DeviceMatchParse.APP_VERSION,
					getAppVersionName(context));
			sharedata.putString(DeviceMatchParse.DEVICETYPE, ph.getDeviceType());
			// commit writes synchronously on the calling thread, and its boolean result is
			// ignored.
			sharedata.commit();
		}
	}

	/**
	 * 获取并保存全局信息
	 */
	public static void sharedPreferencesParse(Context context) {
		// Reads only from the preferences file and opens no asset. It restores what
		// perfectMatchParse, partMatchParse, closeFrontFilter and changeSharedPreferencesField
		// saved earlier.
		SharedPreferences sharedata = context.getSharedPreferences(
				DeviceMatchParse.DEVICECONFIG_PREFERENCE, context.MODE_PRIVATE);
		PhoneProperty ph = PhoneProperty.instance();
		// The device type is overwritten unconditionally, with null when DEVICETYPE was never
		// saved. perfectMatchParse then does nothing until partModel sets the type again.
		ph.setDeviceType(sharedata.getString(DeviceMatchParse.DEVICETYPE, null));
		// PARTMATCH is restored only here. partMatchParse never writes it as "false", so once
		// "true" has been saved, every restore yields true.
		if (sharedata.getString(DeviceMatchParse.PARTMATCH, null) != null) {
			LogUtil.i("", DeviceMatchParse.PARTMATCH);
			ph.setPartMatch(sharedata.getString(DeviceMatchParse.PARTMATCH,
					null).equals(DeviceMatchParse.TRUE));
		}
		// Each key below is applied only when present. An absent key leaves whatever PhoneProperty
		// already holds, so values set before this call survive for keys that were never saved.
		if (sharedata.getString(DeviceMatchParse.RESTRICTPREVIEWDATA, null) != null) {
			LogUtil.i("", DeviceMatchParse.RESTRICTPREVIEWDATA);
			ph
					.setRestrictPreviewData(sharedata.getString(
							DeviceMatchParse.RESTRICTPREVIEWDATA, null)
							.equals(DeviceMatchParse.TRUE));

		}
		if (sharedata.getString(DeviceMatchParse.SUPPORTAUTOFOCUS, null) != null) {
			LogUtil.i("", DeviceMatchParse.SUPPORTAUTOFOCUS);
			ph.setSupportAutoFocus(sharedata.getString(
					DeviceMatchParse.SUPPORTAUTOFOCUS, null).equals(
					DeviceMatchParse.TRUE));
		}
		// Whichever of perfectMatchParse, partMatchParse or closeFrontFilter wrote this key last
		// supplies the value restored here.
		if (sharedata.getString(DeviceMatchParse.CLOSEFRONTFILTER, null) != null) {
			LogUtil.i("", DeviceMatchParse.CLOSEFRONTFILTER);
			ph.setCloseFrontFilter(sharedata.getString(
					DeviceMatchParse.CLOSEFRONTFILTER, null).equals(
					DeviceMatchParse.TRUE));
		}
		if (sharedata.getString(DeviceMatchParse.DELAYDISPLAYGSLVIEW, null) != null) {
			LogUtil.i("", DeviceMatchParse.DELAYDISPLAYGSLVIEW);
			ph.setDelayDisplayGSLView(sharedata.getString(
					DeviceMatchParse.DELAYDISPLAYGSLVIEW, null).equals(
					DeviceMatchParse.TRUE));
		}
		if (sharedata.getString(
				DeviceMatchParse.FRONTCAMERAREVERSEORITATIONWITHFILTER, null) != null) {
			LogUtil.i("",
					DeviceMatchParse.FRONTCAMERAREVERSEORITATIONWITHFILTER);
			ph
					.setFrontCameraReverseOritationWithFilter(sharedata
							.getString(
									DeviceMatchParse.FRONTCAMERAREVERSEORITATIONWITHFILTER,
									null).equals(DeviceMatchParse.TRUE));
		}
		if (sharedata.getString(DeviceMatchParse.ZOOMSUPPORT, null) != null) {
			LogUtil.i("", DeviceMatchParse.ZOOMSUPPORT);
			ph.setZoomSupport(sharedata.getString(DeviceMatchParse.ZOOMSUPPORT,
					null).equals(DeviceMatchParse.TRUE));
		}
		if (sharedata.getString(DeviceMatchParse.EQUALPICANDPREVIEWSIZE, null) != null) {
			LogUtil.i("", DeviceMatchParse.EQUALPICANDPREVIEWSIZE);
			ph.setEqualPicAndPreviewSize(sharedata.getString(
					DeviceMatchParse.EQUALPICANDPREVIEWSIZE, null).equals(
					DeviceMatchParse.TRUE));
		}
		if (sharedata.getString(DeviceMatchParse.USELARGEPREVIEWDIFF, null) != null) {
			LogUtil.i("", DeviceMatchParse.USELARGEPREVIEWDIFF);
			ph.setUseLargePreviewDiff(sharedata.getString(
					DeviceMatchParse.USELARGEPREVIEWDIFF, null).equals(
					DeviceMatchParse.TRUE));
		}
		if (sharedata.getString(DeviceMatchParse.CLEARPREVIEWCALLBACK, null) != null) {
			LogUtil.i("", DeviceMatchParse.CLEARPREVIEWCALLBACK);
			ph.setClearPreviewCallback(sharedata.getString(
					DeviceMatchParse.CLEARPREVIEWCALLBACK, null).equals(
					DeviceMatchParse.TRUE));
		}
		if (sharedata.getString(DeviceMatchParse.USEORIGINALCAMERA, null) != null) {
			LogUtil.i("", DeviceMatchParse.USEORIGINALCAMERA);
			ph.setUseOriginalCamera(sharedata.getString(
					DeviceMatchParse.USEORIGINALCAMERA, null).equals(
					DeviceMatchParse.TRUE));
		}
		if (sharedata.getString(DeviceMatchParse.PUZZLESIZEADJUST, null) != null) {
			LogUtil.i("", DeviceMatchParse.PUZZLESIZEADJUST);
			ph.setPuzzleSizeAdjust(sharedata.getString(
					DeviceMatchParse.PUZZLESIZEADJUST, null).equals(
					DeviceMatchParse.TRUE));
		}
		if (sharedata.getString(DeviceMatchParse.FRONTCAMERACLOSEFLASH, null) != null) {
			LogUtil.i("", DeviceMatchParse.FRONTCAMERACLOSEFLASH);
			ph.setFrontCameraCloseFlash(sharedata.getString(
					DeviceMatchParse.FRONTCAMERACLOSEFLASH, null).equals(
					DeviceMatchParse.TRUE));
		}
		if (sharedata.getString(DeviceMatchParse.MOTO22SUPPORTFRONTCAMERA,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.MOTO22SUPPORTFRONTCAMERA);
			ph.setMoto22SupportFrontCamera(sharedata.getString(
					DeviceMatchParse.MOTO22SUPPORTFRONTCAMERA, null).equals(
					DeviceMatchParse.TRUE));
		}
		if (sharedata.getString(DeviceMatchParse.FRONTCAMERAADJUST_ME860_22,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.FRONTCAMERAADJUST_ME860_22);
			ph.setFrontCameraAdjust_me860_22(sharedata.getString(
					DeviceMatchParse.FRONTCAMERAADJUST_ME860_22, null).equals(
					DeviceMatchParse.TRUE));
		}
		
		// Same key-to-setter mapping as in perfectMatchParse: useSystemSound feeds
		// setUseSystemControl, and the media and ring keys follow.
		if (sharedata.getString(DeviceMatchParse.USE_SYSTEM_SOUND_CONTROL, null) != null) {
			LogUtil.i("", DeviceMatchParse.USE_SYSTEM_SOUND_CONTROL);
			ph.setUseSystemControl(sharedata.getString(
					DeviceMatchParse.USE_SYSTEM_SOUND_CONTROL, null).equals(
					DeviceMatchParse.TRUE));
		}

		if (sharedata.getString(DeviceMatchParse.USE_MEDIA_SOUND_CONTROL, null) != null) {
			LogUtil.i("", DeviceMatchParse.USE_MEDIA_SOUND_CONTROL);
			ph.setUseMediaControl(sharedata.getString(
					DeviceMatchParse.USE_MEDIA_SOUND_CONTROL, null).equals(
					DeviceMatchParse.TRUE));
		}

		if (sharedata.getString(DeviceMatchParse.USE_RING_SOUND_CONTROL, null) != null) {
			LogUtil.i("", DeviceMatchParse.USE_RING_SOUND_CONTROL);
			ph.setUseRingControl(sharedata.getString(
					DeviceMatchParse.USE_RING_SOUND_CONTROL, null).equals(
					DeviceMatchParse.TRUE));
		}
		
		if (sharedata.getString(DeviceMatchParse.USE_EPSILON, null) != null) {
			LogUtil.i("", DeviceMatchParse.USE_EPSILON);
			ph.setUseEpsilon(sharedata.getString(
					DeviceMatchParse.USE_EPSILON, null).equals(
					DeviceMatchParse.TRUE));
		}

		if (sharedata.getString(DeviceMatchParse.FRONTCAMERAPREVIEWROTATE90,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.FRONTCAMERAPREVIEWROTATE90);
			ph.setFrontCameraPreviewRotate90(sharedata.getString(
					DeviceMatchParse.FRONTCAMERAPREVIEWROTATE90, null).equals(
					DeviceMatchParse.TRUE));
		}
		if (sharedata.getString(DeviceMatchParse.BLUESCREEN, null) != null) {
			LogUtil.i("", DeviceMatchParse.BLUESCREEN);
			ph.setBlueScreen(sharedata.getString(DeviceMatchParse.BLUESCREEN,
					null).equals(DeviceMatchParse.TRUE));
		}

		if (sharedata.getString(DeviceMatchParse.USECPUDECODEYUV, null) != null) {
			LogUtil.i("", DeviceMatchParse.USECPUDECODEYUV);
			ph.setUseCPUDecodeYUV(sharedata.getString(
					DeviceMatchParse.USECPUDECODEYUV, null).equals(
					DeviceMatchParse.TRUE));
		}

		if (sharedata.getString(DeviceMatchParse.FRONTCAMERAENABLED, null) != null) {
			LogUtil.i("", DeviceMatchParse.FRONTCAMERAENABLED);
			ph.setFrontCameraEnabled(sharedata.getString(
					DeviceMatchParse.FRONTCAMERAENABLED, null).equals(
					DeviceMatchParse.TRUE));
		}

		// Restored as raw text, just as perfectMatchParse saved it.
		if (sharedata.getString(DeviceMatchParse.FRONTPREVIEWSIZE, null) != null) {
			LogUtil.i("", DeviceMatchParse.FRONTPREVIEWSIZE);
			ph.setFrontpreviewsize(sharedata.getString(
					DeviceMatchParse.FRONTPREVIEWSIZE, null));
		}

		if (sharedata.getString(DeviceMatchParse.ENABLEDTOUCHPICTURETIPS, null) != null) {
			LogUtil.i("", DeviceMatchParse.ENABLEDTOUCHPICTURETIPS);
			ph.setEnabledTouchPictureTips(sharedata.getString(
					DeviceMatchParse.ENABLEDTOUCHPICTURETIPS, null).equals(
					DeviceMatchParse.TRUE));
		}

		if (sharedata.getString(DeviceMatchParse.NOTUSESURFACETEXTURE, null) != null) {
			LogUtil.i("", DeviceMatchParse.NOTUSESURFACETEXTURE);
			ph.setNotUseSurfaceTexture(sharedata.getString(
					DeviceMatchParse.NOTUSESURFACETEXTURE, null).equals(
					DeviceMatchParse.TRUE));
		}
		// Integer keys are parsed inside a try, so a non-numeric string is printed and skipped.
		// The keys are independent, so the order in which they are restored makes no difference.
		if (sharedata
				.getString(DeviceMatchParse.PREVIEWORIENTATION23, null) != null) {
			LogUtil.i("", DeviceMatchParse.PREVIEWORIENTATION23);
			try {
				int PreviewOrientation23 = Integer.valueOf(sharedata
						.getString(DeviceMatchParse.PREVIEWORIENTATION23, null));
				ph.setPreviewOrientation23(PreviewOrientation23);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (sharedata.getString(DeviceMatchParse.FRONTPREVIEWORIENTATION23,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.FRONTPREVIEWORIENTATION23);
			try {
				int FrontPreviewOrientation23 = Integer.valueOf(sharedata
						.getString(DeviceMatchParse.FRONTPREVIEWORIENTATION23,
								null));
				ph.setFrontPreviewOrientation23(FrontPreviewOrientation23);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The back and front _40_ and _23_ rotate-degree keys all follow this guarded parse. A key
		// that is missing or bad leaves only its own field unchanged.
		if (sharedata.getString(DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_0,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_0);
			try {
				int BackPhotoRotateDegree_40_0 = Integer.valueOf(sharedata
						.getString(DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_0,
								null));
				ph.setBackPhotoRotateDegree_40_0(BackPhotoRotateDegree_40_0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (sharedata.getString(DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_90,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_90);
			try {
				int BackPhotoRotateDegree_40_90 = Integer.valueOf(sharedata
						.getString(DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_90,
								null));
				ph.setBackPhotoRotateDegree_40_90(BackPhotoRotateDegree_40_90);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (sharedata.getString(DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_180,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_180);
			try {
				int BackPhotoRotateDegree_40_180 = Integer.valueOf(sharedata
						.getString(
								DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_180,
								null));
				ph
						.setBackPhotoRotateDegree_40_180(BackPhotoRotateDegree_40_180);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (sharedata.getString(DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_270,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_270);
			try {
				int BackPhotoRotateDegree_40_270 = Integer.valueOf(sharedata
						.getString(
								DeviceMatchParse.BACKPHOTOROTATEDEGREE_40_270,
								null));
				ph
						.setBackPhotoRotateDegree_40_270(BackPhotoRotateDegree_40_270);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (sharedata.getString(DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_0,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_0);
			try {
				int FrontPhotoRotateDegree_40_0 = Integer.valueOf(sharedata
						.getString(
								DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_0,
								null));
				ph.setFrontPhotoRotateDegree_40_0(FrontPhotoRotateDegree_40_0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (sharedata.getString(DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_90,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_90);
			try {
				int FrontPhotoRotateDegree_40_90 = Integer.valueOf(sharedata
						.getString(
								DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_90,
								null));
				ph.setFrontPhotoRotateDegree_40_90(FrontPhotoRotateDegree_40_90);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (sharedata.getString(DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_180,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_180);
			try {
				int FrontPhotoRotateDegree_40_180 = Integer.valueOf(sharedata
						.getString(
								DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_180,
								null));
				ph
						.setFrontPhotoRotateDegree_40_180(FrontPhotoRotateDegree_40_180);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (sharedata.getString(DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_270,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_270);
			try {
				int FrontPhotoRotateDegree_40_270 = Integer.valueOf(sharedata
						.getString(
								DeviceMatchParse.FRONTPHOTOROTATEDEGREE_40_270,
								null));
				ph
						.setFrontPhotoRotateDegree_40_270(FrontPhotoRotateDegree_40_270);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (sharedata.getString(DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_0,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_0);
			try {
				int BackPhotoRotateDegree_23_0 = Integer.valueOf(sharedata
						.getString(DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_0,
								null));
				ph.setBackPhotoRotateDegree_23_0(BackPhotoRotateDegree_23_0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (sharedata.getString(DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_90,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_90);
			try {
				int BackPhotoRotateDegree_23_90 = Integer.valueOf(sharedata
						.getString(DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_90,
								null));
				ph.setBackPhotoRotateDegree_23_90(BackPhotoRotateDegree_23_90);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (sharedata.getString(DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_180,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_180);
			try {
				int BackPhotoRotateDegree_23_180 = Integer.valueOf(sharedata
						.getString(
								DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_180,
								null));
				ph
						.setBackPhotoRotateDegree_23_180(BackPhotoRotateDegree_23_180);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (sharedata.getString(DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_270,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_270);
			try {
				int BackPhotoRotateDegree_23_270 = Integer.valueOf(sharedata
						.getString(
								DeviceMatchParse.BACKPHOTOROTATEDEGREE_23_270,
								null));
				ph
						.setBackPhotoRotateDegree_23_270(BackPhotoRotateDegree_23_270);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (sharedata.getString(DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_0,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_0);
			try {
				int FrontPhotoRotateDegree_23_0 = Integer.valueOf(sharedata
						.getString(
								DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_0,
								null));
				ph.setFrontPhotoRotateDegree_23_0(FrontPhotoRotateDegree_23_0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (sharedata.getString(DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_90,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_90);
			try {
				int FrontPhotoRotateDegree_23_90 = Integer.valueOf(sharedata
						.getString(
								DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_90,
								null));
				ph.setFrontPhotoRotateDegree_23_90(FrontPhotoRotateDegree_23_90);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (sharedata.getString(DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_180,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_180);
			try {
				int FrontPhotoRotateDegree_23_180 = Integer.valueOf(sharedata
						.getString(
								DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_180,
								null));
				ph
						.setFrontPhotoRotateDegree_23_180(FrontPhotoRotateDegree_23_180);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (sharedata.getString(DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_270,
				null) != null) {
			LogUtil.i("", DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_270);
			try {
				int FrontPhotoRotateDegree_23_270 = Integer.valueOf(sharedata
						.getString(
								DeviceMatchParse.FRONTPHOTOROTATEDEGREE_23_270,
								null));
				ph
						.setFrontPhotoRotateDegree_23_270(FrontPhotoRotateDegree_23_270);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The remaining boolean keys go through the same equals(TRUE) conversion as in
		// perfectMatchParse, so the restored value matches what the asset produced.
		if (sharedata.getString(
				DeviceMatchParse.CLOSEAUTOFOCUSBEFORERELEASE, null) != null) {
			LogUtil.i("", DeviceMatchParse.CLOSEAUTOFOCUSBEFORERELEASE);
			ph.setCloseAutoFocusBeforeRelease(sharedata.getString(
					DeviceMatchParse.CLOSEAUTOFOCUSBEFORERELEASE, null).equals(
					DeviceMatchParse.TRUE));
		}

		if (sharedata.getString(
				DeviceMatchParse.CANCELAUTOFOCUSAFTERTAPTOFOCUS, null) != null) {
			LogUtil.i("", DeviceMatchParse.CANCELAUTOFOCUSAFTERTAPTOFOCUS);
			ph.setCancelAutoFocusAfterTaptoFocus(sharedata.getString(
					DeviceMatchParse.CANCELAUTOFOCUSAFTERTAPTOFOCUS, null)
					.equals(DeviceMatchParse.TRUE));
		}

		if (sharedata.getString(DeviceMatchParse.HIGHCAPABILITYGPU, null) != null) {
			LogUtil.i("", DeviceMatchParse.HIGHCAPABILITYGPU);
			ph.setHighCapabilityGPU(sharedata.getString(
					DeviceMatchParse.HIGHCAPABILITYGPU, null).equals(
					DeviceMatchParse.TRUE));
		}

		if (sharedata.getString(DeviceMatchParse.USECOPYSURFACETEXTURE, null) != null) {
			LogUtil.i("", DeviceMatchParse.USECOPYSURFACETEXTURE);
			ph.setUseCopySurfaceTexture(sharedata.getString(
					DeviceMatchParse.USECOPYSURFACETEXTURE, null).equals(
					DeviceMatchParse.TRUE));
		}

		// IGNOREPICSIZE comes back as raw text, mirroring how it was saved.
		if (sharedata.getString(DeviceMatchParse.IGNOREPICSIZE, null) != null) {
			LogUtil.i("", DeviceMatchParse.IGNOREPICSIZE);
			ph.setIgnorePicSize(sharedata.getString(
					DeviceMatchParse.IGNOREPICSIZE, null));
		}

		if (sharedata.getString(DeviceMatchParse.NOFRONTCAMERA, null) != null) {
			LogUtil.i("", DeviceMatchParse.NOFRONTCAMERA);
			ph.setNoFrontCamera(sharedata.getString(
					DeviceMatchParse.NOFRONTCAMERA, null).equals(
					DeviceMatchParse.TRUE));
		}

		if (sharedata.getString(DeviceMatchParse.FORCEAREAFOCUS, null) != null) {
			LogUtil.i("", DeviceMatchParse.FORCEAREAFOCUS);
			ph.setForceAreaFocus(sharedata.getString(
					DeviceMatchParse.FORCEAREAFOCUS, null).equals(
					DeviceMatchParse.TRUE));
		}

		// There is no try here. The saved text normally comes from perfectMatchParse, which saves
		// it only after Integer.valueOf accepted it. A non-numeric value stored under this key by
		// other code, for example through changeSharedPreferencesField, would throw
		// NumberFormatException out of this method, and the keys after it would not be restored.
		if (sharedata.getString(DeviceMatchParse.ADJUSTORIENTATION_0, null) != null) {
			LogUtil.i("", DeviceMatchParse.FORCEAREAFOCUS);
			ph.setAdjustOrientation_0(Integer.valueOf(sharedata.getString(
					DeviceMatchParse.ADJUSTORIENTATION_0, null)));
		}

		if (sharedata.getString(DeviceMatchParse.ADJUSTORIENTATION_90, null) != null) {
			LogUtil.i("", DeviceMatchParse.FORCEAREAFOCUS);
			ph.setAdjustOrientation_90(Integer.valueOf(sharedata.getString(
					DeviceMatchParse.ADJUSTORIENTATION_90, null)));
		}

		if (sharedata.getString(DeviceMatchParse.ADJUSTORIENTATION_180, null) != null) {
			LogUtil.i("", DeviceMatchParse.FORCEAREAFOCUS);
			ph.setAdjustOrientation_180(Integer.valueOf(sharedata.getString(
					DeviceMatchParse.ADJUSTORIENTATION_180, null)));
		}

		if (sharedata.getString(DeviceMatchParse.ADJUSTORIENTATION_270, null) != null) {
			LogUtil.i("", DeviceMatchParse.FORCEAREAFOCUS);
			ph.setAdjustOrientation_270(Integer.valueOf(sharedata.getString(
					DeviceMatchParse.ADJUSTORIENTATION_270, null)));
		}

		if (sharedata.getString(DeviceMatchParse.FRONTNEEDFLIP, null) != null) {
			LogUtil.i("", DeviceMatchParse.FRONTNEEDFLIP);
			ph.setFrontNeedFlip(sharedata.getString(
					DeviceMatchParse.FRONTNEEDFLIP, null).equals(
					DeviceMatchParse.TRUE));
		}

		if (sharedata.getString(DeviceMatchParse.S3FOCUS, null) != null) {
			LogUtil.i("", DeviceMatchParse.S3FOCUS);
			ph.setS3Focus(sharedata.getString(DeviceMatchParse.S3FOCUS, null)
					.equals(DeviceMatchParse.TRUE));
		}
		if (sharedata.getString(DeviceMatchParse.UNSUPPORTGLES20, null) != null) {
			LogUtil.i("", DeviceMatchParse.UNSUPPORTGLES20);
			ph.setUnsupportGLES20(sharedata.getString(
					DeviceMatchParse.UNSUPPORTGLES20, null).equals(
					DeviceMatchParse.TRUE));
		}
		if (sharedata.getString(DeviceMatchParse.USECPUADDFRAME, null) != null) {
			LogUtil.i("", DeviceMatchParse.USECPUADDFRAME);
			ph.setUseCpuAddFrame(sharedata.getString(
					DeviceMatchParse.USECPUADDFRAME, null).equals(
					DeviceMatchParse.TRUE));
		}
		if (sharedata.getString(DeviceMatchParse.NEEDRESETSOUND, null) != null) {
			LogUtil.i("", DeviceMatchParse.NEEDRESETSOUND);
			ph.setNeedResetSound(sharedata.getString(
					DeviceMatchParse.NEEDRESETSOUND, null).equals(
					DeviceMatchParse.TRUE));
		}

		if (sharedata.getString(DeviceMatchParse.STARTPREVIEWSYNC, null) != null) {
			LogUtil.i("", DeviceMatchParse.STARTPREVIEWSYNC);
			ph.setStartPreviewSync(sharedata.getString(
				DeviceMatchParse.STARTPREVIEWSYNC, null).equals(
				DeviceMatchParse.TRUE));
		}
		// This is the last key restored. None of the keys written by change2SystemCamera or the
		// camera-demons methods are read here.
		if (sharedata.getString(DeviceMatchParse.DISENABLECANCELAUTOFOCUS, null) != null) {
			LogUtil.i("", DeviceMatchParse.DISENABLECANCELAUTOFOCUS);
			ph.setDisenableCancelAutoFocus(sharedata.getString(
				DeviceMatchParse.DISENABLECANCELAUTOFOCUS, null).equals(
				DeviceMatchParse.TRUE));
		}
		
	}

	/**
	 * 近似匹配
	 * 
	 * @param context
	 * @param MANUFACTURER
	 * @param model
	 */
	public static void partMatchParse(Context context, String MANUFACTURER,
			String model) {
		// The only state changed in memory is the partial-match flag on the PhoneProperty
		// singleton.
		PhoneProperty ph = PhoneProperty.instance();

		try {
			String partmatch = null;
			// Decrypts the partial-match asset the same way perfectMatchParse decrypts the
			// device-type asset.
			if (RELEASE) {
				partmatch = new String(
						FileEncryptUtils
								.decryptFile(context.getAssets().open(
										"encrypt_partmatch.xml")));
			} else {
				partmatch = DeviceMatchParse.readStream(context.getAssets().open(
						"partmatch.xml"));
			}

			XmlPullParserFactory pullfactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser xmlPullParser = pullfactory.newPullParser();
			xmlPullParser.setInput(new StringReader(partmatch));

			// 将文档的开头标记赋给eventType
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					// The manufacturer test is a case-sensitive substring check against the tag
					// name. A tag named "abc" matches the manufacturer "abcd". Every START_TAG is
					// tested, including the document's root element.
					if (MANUFACTURER.contains(name)) {
						// An element whose name matches but has no model attribute adds nothing.
						if (xmlPullParser.getAttributeValue(null, "model") != null) {
							LogUtil.i("", "model");
							String stringArray = xmlPullParser
									.getAttributeValue(null, "model");
							// Each comma-separated fragment is tested as a substring of the model.
							// Example: model="A1,B2" and model "XB2-S" give a match through "B2".
							// An empty fragment, as in "A1,,B2", or an empty attribute matches
							// every model, since every string contains "". split drops trailing
							// empties, so "A1," behaves like "A1".
							if (stringArray.contains(",")) {
								String[] array_modeList = stringArray
										.split(",");
								for (int i = 0; i < array_modeList.length; i++) {
									if (model.contains(array_modeList[i])) {
										// The flag is only ever set to true, and the loop keeps
										// going after the first hit.
										ph.setPartMatch(true);
									}
								}
							} else {
								if (model.contains(stringArray)) {
									ph.setPartMatch(true);
								}
							}

						}
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			// A parse error ends the scan, but any match already found still counts in the test
			// below.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Saves only when there is a match, and each changeSharedPreferencesField call commits on
		// its own. CLOSEFRONTFILTER is saved as "false" while the in-memory flag is left alone
		// until preferences are next restored.
		if (ph.isPartMatch()) {
			changeSharedPreferencesField(context, PARTMATCH, TRUE);
			changeSharedPreferencesField(context, CLOSEFRONTFILTER, FALSE); // 默认打开前置滤镜
		}
	}

	/**
	 * 根据模糊配置信息进行解析
	 * 
	 * @param context
	 * @param model
	 */
	public static void partModel(Context context, String model) {
		PhoneProperty ph = PhoneProperty.instance();
		// Stays null, so falling through to the end clears the device type.
		String defaultType = null; // 默认类型
		try {
			String test = null;
			if (RELEASE) {
				test = new String(
						FileEncryptUtils
								.decryptFile(context.getAssets().open(
										"encrypt_model.xml")));
			} else {
				test = DeviceMatchParse.readStream(context.getAssets().open(
						"model.xml"));
			}
			XmlPullParserFactory pullfactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser xmlPullParser = pullfactory.newPullParser();
			xmlPullParser.setInput(new StringReader(test));
			// 将文档的开头标记赋给eventType
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					// Unlike partMatchParse, the tag name is not checked here. Any element with a
					// model attribute is a candidate, and its tag name becomes the device type.
					if (xmlPullParser.getAttributeValue(null, "model") != null) {
						String stringArray = xmlPullParser.getAttributeValue(
								null, "model");
						// Example: element typeA with model="XY,ZZ" and device model "XY-100".
						// "XY" is a substring, so the device type becomes "typeA" and the method
						// returns at once. The first element in document order wins, so a short
						// fragment placed early shadows more specific entries after it.
						if (stringArray.contains(",")) {
							String[] array_modeList = stringArray.split(",");
							for (int i = 0; i < array_modeList.length; i++) {
								// As in partMatchParse, an empty fragment matches any model.
								if (model.contains(array_modeList[i])) {
									ph.setDeviceType(name);
									LogUtil.i("***********setDeviceType", name);
									// Returning from inside the try skips the reset to defaultType
									// at the end of the method.
									return;
								}
							}
						} else {
							if (model.contains(stringArray)) {
								ph.setDeviceType(name);
								LogUtil.i("***********setDeviceType", name);
								return;
							}
						}
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached when no element matched or parsing failed. The device type becomes null, so
		// isDeviceSupport runs its hardware checks and perfectMatchParse does nothing.
		ph.setDeviceType(defaultType);
	}

	/**
	 * 写入文件内容
	 * 
	 * @param context
	 * @param filename
	 * @param message
	 */
	public static void writeFileData(Context context, String filename,
			String message) {
		try {
			// MODE_PRIVATE replaces any existing file of that name in the app's files directory
			// instead of appending to it.
			FileOutputStream fout = context.openFileOutput(filename,
					Context.MODE_PRIVATE);
			// getBytes uses the platform default charset. A null message throws here, after
			// openFileOutput has already emptied the file, and the catch below prints the
			// exception.
			byte[] bytes = message.getBytes();
			fout.write(bytes);
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取文件内容
	 * 
	 * @param context
	 * @param filename
	 * @return
	 */
	public static String readFileData(Context context, String filename) {
		// Returns an empty string when the file cannot be opened or read.
		String res = "";
		try {
			FileInputStream fin = context.openFileInput(filename);
			// available() is used as the file length, one read fills the buffer, and EncodingUtils
			// from the Apache HTTP library decodes it as UTF-8.
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 读取Assets目录下的文件 转换为String
	 * 
	 * @param is
	 * @return
	 */
	private static String readStream(InputStream is) {
		// retStr is assigned only after the whole stream has been read, so an IOException midway
		// returns an empty string rather than partial text.
		String retStr = "";
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			// Copies one byte at a time until read() returns -1 at end of stream.
			int i = is.read();
			while (i != -1) {
				bo.write(i);
				i = is.read();
			}
			// toString decodes with the platform default charset, unlike readFileData, which names
			// UTF-8.
			retStr = bo.toString();
		} catch (IOException e) {
		}
		return retStr;
	}

	/**
	 * 获取应用程序版本
	 * 
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			// Flags 0 request only basic package info. An unknown package name throws, and that
			// exception is caught below.
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// Treats a null or empty version name the same way, returning an empty string.
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			// On failure versionName still holds its initial empty string, and that is returned.
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	/**
	 * 获取cpu 最高频率
	 * 
	 * @return cpu最高频率字符串
	 */
	public static String getMaxCpuFreq() {
		String result = "";
		ProcessBuilder cmd;
		try {
			// Runs cat on the sysfs file for cpu0 only. The kernel reports cpuinfo_max_freq in
			// kHz, so the 800000 and 600000 thresholds mean 800 MHz and 600 MHz.
			String[] args = { "/system/bin/cat",
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
			cmd = new ProcessBuilder(args);
			Process process = cmd.start();
			InputStream in = process.getInputStream();
			// Output is read in 24-byte chunks, and each chunk is appended as a whole String.
			// Unused bytes of a short read arrive as NUL characters. trim() at the end strips them
			// along with the trailing newline, since both are at or below U+0020. Example:
			// "1200000\n" becomes "1200000".
			byte[] re = new byte[24];
			while (in.read(re) != -1) {
				result += new String(re);
			}
			in.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			// This default is used only when starting the process or reading from it throws
			// IOException. If the file is missing, cat writes to stderr, leaving the result empty.
			result = "1000000"; // 默认情况
		}
		return result.trim();
	}

	// 性能判断阈值
	private final static long SMALL_MIN_MEMORY = 256; // 最小内存

	/**
	 * Memory thresholds are in MB and are compared against getTotalMemory_2, the size of the /data
	 * partition.
	 */
	private final static long NORMAL_MIN_MEMORY = 512; // 最小内存

	/**
	 * CPU thresholds share getMaxCpuFreq's kHz unit. They are compared after Long.parseLong of its
	 * trimmed output.
	 */
	private final static long SMALL_MIN_CPU = 600000; // 最小cpu

	private final static long NORMAL_MIN_CPU = 800000; // 最小cpu

	/**
	 * Compared with width*height in closeFrontFilter and displayParse.
	 */
	private final static long SMALL_DISPLAYPIXELS = 153600; // 最小像素320*480

	/**
	 * 480x800 also gives exactly 384000, so such a screen passes the at-least test in
	 * displayParse.
	 */
	private final static long NORMAL_DISPLAYPIXELS = 384000; // 最小像素512*750

	/**
	 * 初始化图片尺寸
	 * 
	 */
	public static void initPictureSize() {
		// Example: exactly 512 MB gives small pictures, since the test is <=. 513 MB, or any
		// adaptive device, gives full size. Only PhoneProperty in memory changes.
		if (getTotalMemory_2() <= NORMAL_MIN_MEMORY
				&& !PhoneProperty.instance().isAdaptive()) {
			PhoneProperty.instance().setSmallPicture(true);
		} else {
			PhoneProperty.instance().setSmallPicture(false);
		}
	}

	/**
	 * 获取data分区总大小(MB)
	 * 
	 */
	public static long getTotalMemory_2() {
		// Environment.getDataDirectory is the /data partition. Its total capacity, not RAM, is
		// what the memory thresholds in this class compare against.
		File file = Environment.getDataDirectory();
		StatFs statFs = new StatFs(file.getPath());
		// blockSize 单位Byte
		long blockSize = statFs.getBlockSize();
		// block数量
		long allBlocks = statFs.getBlockCount();
		// Both factors are long, so the product does not overflow for partitions above 2 GB.
		// Example: 4096-byte blocks times 262144 blocks gives 1073741824 bytes, which is 1024 MB;
		// integer division drops any remainder.
		long size = (allBlocks * blockSize) / 1024 / 1024;
		return size;
	}

	/**
	 * 获取手机总内存
	 * 
	 */
	public static long getTotalMemory() {
		long res = 0;
		try {
			// Reaches android.os.Process.readProcLines through reflection, using the parameter
			// types (String, String[], long[]) given just below.
			Class cls = Class.forName("android.os.Process");
			Class[] parameterTypes = { String.class, String[].class,
					long[].class };
			Method readProclines = cls.getMethod("readProcLines",
					parameterTypes);

			// The sizes array receives, by index, the values for these /proc/meminfo labels. The
			// kernel reports them in kB, hence the divisions by 1024 to get MB.
			String[] mMemInfoFields = { "MemTotal:", "MemFree:", "Buffers:",
					"Cached:" };
			long[] mMemInfoSizes = new long[mMemInfoFields.length];
			mMemInfoSizes[0] = 30;
			mMemInfoSizes[1] = -30;

			Object[] arglist = { new String("/proc/meminfo"), mMemInfoFields,
					mMemInfoSizes };
			if (readProclines != null) {
				readProclines.invoke(null, arglist);
				for (int i = 0; i < mMemInfoSizes.length; i++) {
					Log.d("GetFreeMem", mMemInfoFields[i] + " : "
							+ mMemInfoSizes[i] / 1024);
				}
			}
			// Example: MemTotal of 2048000 kB gives 2000 MB. If any reflective step throws one of
			// the caught exceptions, the method returns 0.
			res = mMemInfoSizes[0] / 1024;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 设置使用系统相机或普通相机
	 * 
	 */
	public static void change2SystemCamera(Context context, int value) {
		// Stores the value as an int under CAMERA_START_FLAG, unlike the device attributes, which
		// are stored as strings. commit writes synchronously.
		SharedPreferences.Editor sharedata = context.getSharedPreferences(
				DEVICECONFIG_PREFERENCE, context.MODE_PRIVATE).edit();
		sharedata.putInt(CAMERA_START_FLAG, value);
		sharedata.commit();
	}

	/**
	 * 初始化手机相机是否有系统应用使用标识
	 * 
	 */
	public static void initCameraDemonsUsedFlag(Context context) {
		// deviceMatchParse calls this on the non-adaptive path. resetCameraDemonsUsedFlag writes
		// the opposite value, so whichever runs last decides the saved flag.
		SharedPreferences.Editor sharedata = context.getSharedPreferences(
				DEVICECONFIG_PREFERENCE, context.MODE_PRIVATE).edit();
		sharedata.putBoolean(CAMERADEMONS_USED, false);
		sharedata.commit();
	}

	/**
	 * 重置手机相机是否有系统应用使用标识
	 * 
	 */
	public static void resetCameraDemonsUsedFlag(Context context) {
		// Sets CAMERADEMONS_USED to true in the same preferences file, undoing
		// initCameraDemonsUsedFlag.
		SharedPreferences.Editor sharedata = context.getSharedPreferences(
				DEVICECONFIG_PREFERENCE, context.MODE_PRIVATE).edit();
		sharedata.putBoolean(CAMERADEMONS_USED, true);
		sharedata.commit();
	}
	
	/**
	 * 改变全局配置文件中指定字段的值
	 * @param context 上下文句柄
	 * @param name 字段名称
	 * @param string 字段值
	 */
	public static void changeSharedPreferencesField(Context context,
			String name, String string) {
		// Each call opens its own editor and commits immediately, so a caller that changes two
		// keys, like partMatchParse, performs two separate writes. Values are strings so that
		// sharedPreferencesParse can read them back with getString, which throws
		// ClassCastException if the key holds another type.
		SharedPreferences.Editor sharedata = context.getSharedPreferences(
				DEVICECONFIG_PREFERENCE, context.MODE_PRIVATE).edit();
		sharedata.putString(name, string);
		sharedata.commit();
	}
}
