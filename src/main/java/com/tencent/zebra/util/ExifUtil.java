/*
 * Reads the display rotation from raw JPEG bytes, and writes app data and camera settings to and
 * from image EXIF through ExifInterface. The common and face JSON builders feed writeExifInfo and
 * writeFaceInfoToExif, which URL-encode the JSON, prefix it with "storycamera=" and store it in
 * the user-comment tag via doWriteExifInfo. resoreExifInfo and setSpecifiedExifInfo share
 * ConfigCache keys ("phone", "ISOSpeedRatings", "FNumber", "ShutterSpeedValue"): the first puts
 * "--" placeholders in the three camera keys, and the second overwrites them from the file in the
 * static picPath, which must be set before it is called. copyExif moves selected tags from one
 * file to another and adds GPS values in EXIF rational form.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.component.utils.PlatformUtil;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.CityWeatherRecord;
import com.tencent.zebra.data.database.FaceInfoItem;
import com.tencent.zebra.data.database.LocationInfo;
import com.tencent.zebra.logic.mgr.FaceManager;
import com.tencent.zebra.logic.mgr.LocationInfoManager;
import com.tencent.zebra.watermark.ConfigCache;
import com.tencent.zebra.watermark.WatermarkManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;


public class ExifUtil {
	private static final String TAG = ExifUtil.class.getSimpleName();


	/**
	 * Source image that setSpecifiedExifInfo reads; when null or empty, that method does nothing.
	 */
	public static String picPath;

    public static final String MODEL_RED_MI_ORI = "2013022";
    public static final String MODEL_RED_MI_DES = "红米";
	/**
	 * Walks the JPEG marker segments up to the APP1 EXIF block, then scans the first IFD for the
	 * orientation entry and returns 0, 90, 180 or 270 degrees; any malformed, truncated or missing
	 * data gives 0.
	 */
	public static int getOrientation(byte[] jpeg) {

		if (jpeg == null) {
			return 0;
		}

		int offset = 0;
		int length = 0;
        int orientation = 0;

		// offset++ consumes the 0xFF prefix, so the marker byte is read at the new offset; the
		// loop stops at the first byte that is not 0xFF.
		while (offset + 3 < jpeg.length && (jpeg[offset++] & 0xFF) == 0xFF) {
			int marker = jpeg[offset] & 0xFF;

			// A second 0xFF is fill padding; continue re-tests it as the prefix of the next
			// marker.
			if (marker == 0xFF) {
				continue;
			}
			offset++;

			// These markers have no length field, so nothing is skipped.
			if (marker == 0xD8 || marker == 0x01) {
				continue;
			}
			// End of image or start of scan: no metadata segment can follow.
			if (marker == 0xD9 || marker == 0xDA) {
				break;
			}

			// The big-endian segment length counts its own two bytes, so a value below 2 or past
			// the buffer end is corrupt.
			length = pack(jpeg, offset, 2, false);
			if (length < 2 || offset + length > jpeg.length) {
				return orientation;
			}

			// An APP1 segment is accepted only when its identifier matches and two zero bytes
			// follow; offset then points at the TIFF header and length is what remains of the
			// segment.
			if (marker == 0xE1 && length >= 8
					&& pack(jpeg, offset + 2, 4, false) == 0x45786966
					&& pack(jpeg, offset + 6, 2, false) == 0) {
				offset += 8;
				length -= 8;
				break;
			}

			offset += length;
			length = 0;
		}

		if (length > 8) {

			int tag = pack(jpeg, offset, 4, false);
			// Only the two TIFF byte-order headers are accepted; the matching one decides how
			// every later field is read.
			if (tag != 0x49492A00 && tag != 0x4D4D002A) {
				return orientation;
			}
			boolean littleEndian = (tag == 0x49492A00);

			// The IFD0 offset is relative to the TIFF header; the +2 moves past the entry-count
			// field, so offset - 2 below reads that count.
			int count = pack(jpeg, offset + 4, 4, littleEndian) + 2;
			if (count < 10 || count > length) {
				return orientation;
			}
			offset += count;
			length -= count;

			count = pack(jpeg, offset - 2, 2, littleEndian);
			// Each IFD entry is 12 bytes: tag (2), type (2), count (4), value (4); the 0x0112
			// orientation value sits in the first two bytes of the value field.
			while (count-- > 0 && length >= 12) {
				tag = pack(jpeg, offset, 2, littleEndian);
				if (tag == 0x0112) {
					int orient = pack(jpeg, offset + 8, 2, littleEndian);
					switch (orient) {
					case 1:
						return 0;
					case 3:
						return 180;
					case 6:
						return 90;
					case 8:
						return 270;
					}
					return 0;
				}
				offset += 12;
				length -= 12;
			}
		}

		return orientation;
	}

	/**
	 * Turns a degree value into the ExifInterface orientation constant as a string; on platform
	 * versions below 8 it returns null, and any value other than 0, 90, 180 or 270 throws
	 * AssertionError.
	 */
	private static String getExifOrientation(int orientation) {
		String s = null;
		if (PlatformUtil.version() >= 8) {
			switch (orientation) {
			case 0:
				s = String.valueOf(ExifInterface.ORIENTATION_NORMAL);
				break;
			case 90:
				s = String.valueOf(ExifInterface.ORIENTATION_ROTATE_90);
				break;
			case 180:
				s = String.valueOf(ExifInterface.ORIENTATION_ROTATE_180);
				break;
			case 270:
				s = String.valueOf(ExifInterface.ORIENTATION_ROTATE_270);
				break;
			default:
				throw new AssertionError("invalid: " + orientation);
			}
		}
		return s;
	}

	/**
	 * Reads length bytes as an unsigned integer; for little-endian it starts at the last byte and
	 * steps back. Bytes 0x12 0x34 give 0x1234 big-endian and 0x3412 little-endian.
	 */
	private static int pack(byte[] bytes, int offset, int length,
			boolean littleEndian) {
		int step = 1;
		if (littleEndian) {
			offset += length - 1;
			step = -1;
		}

		int value = 0;
		while (length-- > 0) {
			value = (value << 8) | (bytes[offset] & 0xFF);
			offset += step;
		}
		return value;
	}

	public static void writeExifInfo(String filePath) {

		JSONObject jsonObject = generateCommonExifJson();
		String param = jsonObject.toString();
		String temp = null;
		try {
			temp = URLEncoder.encode(param, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String savePara = "storycamera=" + temp;

		doWriteExifInfo(filePath, savePara);
	}

	/**
	 * Like writeExifInfo, but nests the face JSON under "face"; any failure is printed and nothing
	 * is written.
	 */
	public static void writeFaceInfoToExif(String filePath) {
		try {
			JSONObject jsonObject = generateCommonExifJson();
			JSONObject face = generateFaceExifJson();
			jsonObject.put("face", face);

			String param = jsonObject.toString();
			String temp = null;
			try {
				temp = URLEncoder.encode(param, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String savePara = "storycamera=" + temp;

			doWriteExifInfo(filePath, savePara);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills charm, happy, poem and couple sub-objects from the stored face record; missing record
	 * or null fields become "", and if an exception interrupts the build, the partly filled object
	 * is returned.
	 */
	public static JSONObject generateFaceExifJson() {
		JSONObject face = new JSONObject();
		String charmSex = null;
		String charmScore = null;
		String happyScore = null;
		String poemType = null;
		String poemIndex = null;
		String coupleSex = null;
		String coupleScore = null;
		try {
			FaceInfoItem faceInfo = FaceManager.getInstance().getDatabase();
			if (faceInfo != null) {
				charmSex = faceInfo.getCharmSex();
				charmScore = faceInfo.getCharmScore();
				happyScore = faceInfo.getHappyScore();
				poemType = faceInfo.getPoemType();
				poemIndex = faceInfo.getPoemIndex();
				coupleSex = faceInfo.getCoupleSex();
				coupleScore = faceInfo.getCoupleScore();
			}

			JSONObject charm = new JSONObject();
			charm.put("sex", charmSex == null ? "" : charmSex);
			charm.put("score", charmScore == null ? "" : charmScore);

			JSONObject happy = new JSONObject();
			happy.put("score", happyScore == null ? "" : happyScore);

			JSONObject poem = new JSONObject();
			poem.put("type", poemType == null ? "" : poemType);
			poem.put("index", poemIndex == null ? "" : poemIndex);

			JSONObject couple = new JSONObject();
			couple.put("sex", coupleSex == null ? "" : coupleSex);
			couple.put("score", coupleScore == null ? "" : coupleScore);

			face.put("charm", charm);
			face.put("happy", happy);
			face.put("poem", poem);
			face.put("couple", couple);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return face;
	}

	/**
	 * Builds {pos, wea, env, wminfo} from ConfigCache, the weather record and the current
	 * watermark track; every absent value becomes "".
	 */
	public static JSONObject generateCommonExifJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			String placeOrCity = ConfigCache.getInstance()
					.getAttr("placeOrCity");
			String currentTrack = WatermarkManager.getInstance()
					.getCurrentTrack();
			String weather = null;
			String temp = null;
			String aqi = null;
			CityWeatherRecord citysweather = LocationInfoManager.getInstance()
					.getWeatherInfo();
			if (citysweather != null) {
				weather = citysweather.getWeatherPhenomena();
				temp = citysweather.getRealTimeTemp();
				aqi = citysweather.getPm25();
			}
			String db = null;
			// The "db" value is read only for the two decibel tracks; for any other track env.db
			// stays "".
			if (currentTrack != null
					&& ("decibelIcon".equals(currentTrack) || "decibelDashboard"
							.equals(currentTrack))) {
				db = ConfigCache.getInstance().getAttr("db");
			}

			JSONObject pos = new JSONObject();
			pos.put("name", placeOrCity == null ? "" : placeOrCity);

			JSONObject wea = new JSONObject();
			wea.put("type", weather == null ? "" : weather);
			wea.put("temp", temp == null ? "" : temp);
			wea.put("pm25", aqi == null ? "" : aqi);

			JSONObject env = new JSONObject();
			env.put("db", db == null ? "" : db);

			JSONObject wminfo = new JSONObject();
			wminfo.put("wmid", currentTrack == null ? "" : currentTrack);

			jsonObject.put("pos", pos);
			jsonObject.put("wea", wea);
			jsonObject.put("env", env);
			jsonObject.put("wminfo", wminfo);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Writes the raw image bytes to a new temp file and returns its path, or null if creating or
	 * writing the file fails.
	 */
	public static String getSrcExif(byte[] originalImage, Context context) {
		String exifFilePath = null;
		try {
			exifFilePath = StorageUtil.generateFilePath("tempExif");
			FileOutputStream fastJpegOs;
			fastJpegOs = new FileOutputStream(exifFilePath);
			fastJpegOs.write(originalImage);
			fastJpegOs.close();

		} catch (Exception e) {
			e.printStackTrace();
			exifFilePath = null;
		}
		return exifFilePath;
	}

	/**
	 * saveAttributes rewrites the file in place; an empty path or payload skips it, and failures
	 * are only printed.
	 */
	public static void doWriteExifInfo(String filePath, String savePara) {
		if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(savePara)) {
			return;
		}
		try {
			ExifInterface exifInterface = new ExifInterface(filePath);
			exifInterface.setAttribute(ExifInterface.TAG_USER_COMMENT, savePara);
			exifInterface.saveAttributes();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" for an empty path or on a read error; when the file has no user comment,
	 * getAttribute yields null instead.
	 */
	public static String readExifInfo(final String filePath) {
		String exifInfo = "";
		if (TextUtils.isEmpty(filePath)) {
			return exifInfo;
		} else {
			try {
				ExifInterface exifInterface = new ExifInterface(filePath);
				exifInfo = exifInterface
						.getAttribute(ExifInterface.TAG_USER_COMMENT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return exifInfo;
	}

	/**
	 * Sets "phone" to the device model (mapped to MODEL_RED_MI_DES when it starts with
	 * MODEL_RED_MI_ORI) and resets the three camera values to "--".
	 */
	public static void resoreExifInfo() {
		if (!TextUtils.isEmpty(Build.MODEL)) {
			String strModel = Build.MODEL;
			if (strModel.startsWith(MODEL_RED_MI_ORI)) {
				strModel = MODEL_RED_MI_DES;
			}
            ConfigCache.getInstance().putAttr("phone", strModel);
		}
		ConfigCache.getInstance().putAttr("ISOSpeedRatings", "--");
		ConfigCache.getInstance().putAttr("FNumber", "--");
		ConfigCache.getInstance().putAttr("ShutterSpeedValue", "--");
	}

	/**
	 * Copies ISO, aperture, model and exposure time from picPath into ConfigCache, keeping
	 * existing values where a tag is empty; an empty model falls back to the app name.
	 */
	public static void setSpecifiedExifInfo(Context context, boolean isOrigin) {
		if (!TextUtils.isEmpty(picPath)) {
			try {
				ExifInterface exifInterface = new ExifInterface(picPath);
				if (exifInterface != null) {
					String isoStr = exifInterface.getAttribute("ISOSpeedRatings");
					String apertureStr = exifInterface.getAttribute("FNumber");
					String shutterStr = exifInterface.getAttribute("ExposureTime");

					String modelStr = exifInterface.getAttribute("Model");

					if (!TextUtils.isEmpty(isoStr)) {
						ConfigCache.getInstance().putAttr("ISOSpeedRatings",
								isoStr);
					}

					if (!TextUtils.isEmpty(apertureStr)) {
						ConfigCache.getInstance().putAttr("FNumber",
								apertureStr);
					}

					if (!TextUtils.isEmpty(modelStr)) {
					    String strModel = modelStr;
					    if (strModel.startsWith(MODEL_RED_MI_ORI)) {
					        strModel = MODEL_RED_MI_DES;
	                    }
						ConfigCache.getInstance().putAttr("phone", strModel);
					} else {
						ConfigCache.getInstance().putAttr("phone",
								context.getResources().getString(R.string.app_name));
					}

					if (!TextUtils.isEmpty(shutterStr)) {
						// Exposure under one second becomes a rounded reciprocal: 0.008 gives 1000
						// / 8 + 0.5 = 125.5, cast to 125, so "1/125\""; a value of 1 or more, such
						// as "2", stays "2\"", and an unparsable value keeps its raw text with the
						// quote.
						String shutterValue = shutterStr + "\"";
						try {
							float fShutter = Float.valueOf(shutterStr);
							if (fShutter < 1.0f) {
								int temp = (int) ((1000.0f / (fShutter * 1000.0f)) + 0.5);
								shutterValue = "1/" + temp + "\"";
							}
						} catch (Exception e) {

						}
						ConfigCache.getInstance().putAttr("ShutterSpeedValue",
								shutterValue);
					}
				} else if (isOrigin) {
					ConfigCache.getInstance().putAttr("phone",
							context.getResources().getString(R.string.app_name));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * Opens both files and delegates to the ExifInterface overload; does nothing below platform
	 * version 5 or for an empty path, and any exception is dropped.
	 */
	public static void copyExif(final String oldExif, final String newExif,
	        LocationInfo locationInfo, double altitude) {
        if (PlatformUtil.version() >= 5) {
            if (TextUtils.isEmpty(oldExif) || TextUtils.isEmpty(newExif)) {
                return;
            }
            try {
                ExifInterface oldexif = new ExifInterface(oldExif);
                ExifInterface newexif = new ExifInterface(newExif);
                copyExif(oldexif, newexif, locationInfo, altitude);
            } catch (Exception e) {
            }
        }
	}

	/**
	 * Formats the absolute value as EXIF degree/minute/second rationals, truncating each part:
	 * 39.9042 gives 39, then 0.9042 * 60 = 54.25 gives 54, then 0.25 * 60 = 15.1 gives 15, so
	 * "39/1,54/1,15/1". The sign is lost here and carried by the ref tags.
	 */
	public static String decimalToDMS(double x) {
		String DMS;
		if (x < 0)
			x = -x;
		int i1 = (int) x;
		String a = String.valueOf(i1) + "/1";
		int i2 = (int) ((x - i1) * 60);
		String b = String.valueOf(i2) + "/1";
		int i3 = (int) (((x - i1) * 60 - i2) * 60);
		String c = String.valueOf(i3) + "/1";

		DMS = a + "," + b + "," + c;
		return DMS;

	}

	/**
	 * Absolute value as an EXIF rational with at most one decimal: 123.45 has first decimal digit
	 * 4, so "1234/10"; 50.03 has first decimal digit 0, so "50/1".
	 */
	public static String decimal2FractionStr(double x) {
		String calt;
		x = Math.abs(x);
		int i = (int) ((x % 1) * 10);
		if (i == 0) {
			calt = String.valueOf((int) x) + "/1";
		} else {
			int j = (int) (x * 10);
			calt = String.valueOf(j) + "/10";
		}
		return calt;
	}

	/**
	 * Copies make, model, flash, date, GPS time and date, focal length, white balance and
	 * processing method, using "" where the source lacks them; ISO, F-number and exposure are
	 * copied only when present. Width and length are always set to 1200 and 1600.
	 */
	public static void copyExif(final ExifInterface oldexif,
			final ExifInterface newexif, LocationInfo locationInfo,
			double altitude) {
		if (PlatformUtil.version() >= 5) {
			if (null == oldexif || null == newexif) {
				return;
			}
			try {
				String strMake = oldexif.getAttribute(ExifInterface.TAG_MAKE);
				newexif.setAttribute(ExifInterface.TAG_MAKE, strMake == null ? ""
						: strMake);

				String strModel = oldexif.getAttribute(ExifInterface.TAG_MODEL);
				newexif.setAttribute(ExifInterface.TAG_MODEL, strModel == null ? ""
						: strModel);

				String strFlash = oldexif.getAttribute(ExifInterface.TAG_FLASH);
				newexif.setAttribute(ExifInterface.TAG_FLASH, strFlash == null ? ""
						: strFlash);


				newexif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, "1200");
				newexif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, "1600");

				String strDateTime = oldexif
						.getAttribute(ExifInterface.TAG_DATETIME);
				newexif.setAttribute(ExifInterface.TAG_DATETIME,
						strDateTime == null ? "" : strDateTime);

				// With a location, the DMS strings hold absolute values and the hemisphere comes
				// from the sign: zero or positive maps to N/E, negative to S/W.
				if (null != locationInfo) {
					String strLatitude = decimalToDMS(locationInfo.getLatitude());
					newexif.setAttribute(ExifInterface.TAG_GPS_LATITUDE,
							strLatitude);
					newexif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF,
							locationInfo.getLatitude() >= 0 ? "N" : "S");

					String strLongitude = decimalToDMS(locationInfo
							.getLongitude());
					newexif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE,
							strLongitude);
					newexif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF,
							locationInfo.getLongitude() >= 0 ? "E" : "W");
				}
				// The altitude values -10000 and -20000 skip the altitude tags; the ref is "1" for
				// negative altitude and "0" otherwise, while the rational holds the absolute
				// value.
				if (altitude != -10000 && altitude != -20000) {
					String altitudeStr = decimal2FractionStr(altitude);
					newexif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE,
							altitudeStr);
					String altitudeRefStr = "0";
					if (altitude < 0) {
						altitudeRefStr = "1";
					}
					newexif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF,
							altitudeRefStr);
				}

				String strGPSTimeStamp = oldexif
						.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);
				newexif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP,
						strGPSTimeStamp == null ? "" : strGPSTimeStamp);

				String strGPSDateStamp = oldexif
						.getAttribute(ExifInterface.TAG_GPS_DATESTAMP);
				newexif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP,
						strGPSDateStamp == null ? "" : strGPSDateStamp);

				String strFocalLength = oldexif
						.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
				newexif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH,
						strFocalLength == null ? "" : strFocalLength);

				String strWhiteBalance = oldexif
						.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
				newexif.setAttribute(ExifInterface.TAG_WHITE_BALANCE,
						strWhiteBalance == null ? "" : strWhiteBalance);

				String strProcessingMethod = oldexif
						.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD);
				newexif.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD,
						strProcessingMethod == null ? "" : strProcessingMethod);

				String strISOSpeedRatings = oldexif
						.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
				if (null != strISOSpeedRatings) {
					newexif.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS,
							strISOSpeedRatings);
				}

				String strFNumer = oldexif
						.getAttribute(ExifInterface.TAG_F_NUMBER);
				if (null != strFNumer) {
					newexif.setAttribute(ExifInterface.TAG_F_NUMBER, strFNumer);
				}

				String strExposureTime = oldexif
						.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
				if (null != strExposureTime) {
					newexif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
							strExposureTime);
				}

				// Nothing reaches the file until this call; only IOException is caught here.
				newexif.saveAttributes();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
}
