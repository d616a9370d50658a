/*
 * Prepares one image for upload and describes it to the server. start picks the file to send: a
 * small enough GIF, or an unlisted size type, keeps the original. Otherwise the image is decoded
 * at a bounded size, optionally rotated by its EXIF orientation, written to a cache file and given
 * some of the original's EXIF tags. getUploadFile then returns that prepared file, and
 * getPackDescData packs the setter-filled fields together with the file's path and final size into
 * an UploadPicInfoReq, so start must run before the request is built. stop deletes the cache file
 * when one was made.
 */
package com.tencent.component.upload.adapter;

import FileUpload.MultiPicInfo;
import FileUpload.PicExtendInfo;
import FileUpload.PicUploadControlInfo;
import FileUpload.UploadPicInfoReq;
import FileUpload.UploadPicInfoRsp;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.tencent.component.common.NetworkState;
import com.tencent.component.upload.UploadBaseTaskAdapter;
import com.tencent.component.upload.UploadService;
import com.tencent.component.util.ImageUtil;
import com.tencent.component.util.ImageUtil.Size;

import java.io.File;
import java.io.IOException;

public class UploadImageTaskAdapter extends UploadBaseTaskAdapter {

	private static final String empty = "";

	private String filePath;
	private String title = null;
	private String description = null;
	private String albumId = null;
	private String albumName = null;
	private int albumTypeId = 0;

	private int syncConfig = 0;
	private int imageSizeType = 0;
	private int batchType = 0;
	private int needFeed = 0;
	private long batchId = 0;
	private MultiPicInfo batchInfo = null;
	private PicExtendInfo extendInfo = null;
	/**
	 * The file actually sent. It is null until start runs, or after a failed write or stop, and it
	 * may be the superclass's original file rather than a cache copy.
	 */
	private File newUploadFile = null;

	/**
	 * Width and height sent with the request. start sets them from the file actually uploaded;
	 * they stay unset when the original is sent for an unlisted size type.
	 */
	private int imageWidth = 0;
	private int imageHeight = 0;

	private boolean waterType = false;

	private boolean autoRotate = false;

	private int index;

	private static final String UPLOAD_CACHE = "tencent/component/uploader";
	private static final String TMP_EXT = ".qtmp";

	@Override
	protected byte[] getPackDescData() {
		UploadPicInfoReq body = new UploadPicInfoReq();
		body.setSPicTitle(getEmptyString(title));
		body.setSPicDesc(getEmptyString(description));
		body.setSAlbumID(getEmptyString(albumId));
		body.setSAlbumName(getEmptyString(albumName));
		body.setIAlbumTypeID(albumTypeId);
		body.setIBitmap(syncConfig);
		body.setIUploadType(imageSizeType);
		body.setIUpPicType(batchType);
		body.setIBatchID(batchId);
		body.setMutliPicInfo(batchInfo);
		body.setStExtendInfo(extendInfo);
		// getUploadFile is overridden below to return the prepared file, so this needs start to
		// have run; before that the file is null.
		body.setSPicPath(getUploadFile().getAbsolutePath());
		body.setIPicWidth(imageWidth);
		body.setIPicHight(imageHeight);
		body.setIWaterType(waterType ? 1 : 0);
		body.setINeedFeeds(needFeed);

		return pack("UploadPicInfoReq", body);
	}

	@Override
	protected <T> T getSucceedResult(byte[] data) {
		UploadPicInfoRsp result = (UploadPicInfoRsp) unpack("UploadPicInfoRsp", data);
		// Unchecked cast: the caller's T must be UploadPicInfoRsp or a supertype of it.
		return (T) result;
	}

	@Override
	protected int getFileType() {
		return 0;
	}

	@Override
	protected int getUploadType() {
		return 0;
	}

	public static long makeBatchId() {
		// Uses the millisecond clock, so tasks created in the same millisecond share a batch id.
		return System.currentTimeMillis();
	}

	public UploadImageTaskAdapter() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void setAlbumTypeId(int albumTypeId) {
		this.albumTypeId = albumTypeId;
	}

	public void setSyncConfig(int syncConfig) {
		this.syncConfig = syncConfig;
	}

	public void setImageSizeType(int imageSizeType) {
		this.imageSizeType = imageSizeType;
	}

	public void setBatchInfo(MultiPicInfo batchInfo) {
		this.batchInfo = batchInfo;
	}

	public void setBatchType(int batchType) {
		this.batchType = batchType;
	}

	public void setBatchId(long batchId) {
		this.batchId = batchId;
	}

	public long getBatchId() {
		return batchId;
	}

	public void setExtendInfo(PicExtendInfo extendInfo) {
		this.extendInfo = extendInfo;
	}

	public boolean isWaterType() {
		return waterType;
	}

	public void setWaterType(boolean waterType) {
		this.waterType = waterType;
	}

	public boolean isAutoRotate() {
		return autoRotate;
	}

	public void setAutoRotate(boolean autoRotate) {
		this.autoRotate = autoRotate;
	}

	public int getFileIndex() {
		return index;
	}

	public void setFileIndex(int index) {
		this.index = index;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setNeedFeed(int needFeed) {
		this.needFeed = needFeed;
	}

	public int getNeedFeed() {
		return needFeed;
	}


	@Override
	public void start() {
		// Already prepared: repeated calls reuse the same file until stop clears it.
		if (newUploadFile != null)
			return;

		File originalFile = super.getUploadFile();
		final String mimeType = ImageUtil.getMimeType(originalFile.getAbsolutePath());
		if ("image/gif".equalsIgnoreCase(mimeType)) {
			// Example: a 3 MB GIF passes on network type 1 (5 MB limit) but not on type 2 (2 MB)
			// or type 3 (800 KB). A GIF that fails its limit falls through to re-encoding like any
			// other image.
			int networkType = NetworkState.g().getNetworkType();
			// small enough GIFs are uploaded as they are, limit depends on the network type
			if ((networkType == 1 && originalFile.length() < 5 * 1024 * 1024)
					|| (networkType == 2 && originalFile.length() < 2 * 1024 * 1024)
					|| (networkType == 3 && originalFile.length() < 800 * 1024)) {
				newUploadFile = super.getUploadFile();
				Size sz = ImageUtil.getBitmapSize(newUploadFile.getAbsolutePath());
				imageWidth = sz.width;
				imageHeight = sz.height;
				return;
			}
		}

		String path = originalFile.getAbsolutePath();
		StringBuilder bud;
		bud = new StringBuilder();
		// The cache directory sits on external storage when it is mounted, and otherwise in the
		// cache dir of UploadService's context.
		if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
			bud.append(Environment.getExternalStorageDirectory());
		} else {
			bud.append(UploadService.g().getContext().getCacheDir().getAbsolutePath());
		}
		bud.append(File.separator).append(UPLOAD_CACHE);

		File cache = new File(bud.toString());
		if (!cache.exists()) {
			cache.mkdirs();
		}

		// The name is the MD5 of the source path plus .qtmp, so the same source path always maps
		// to the same cache file, and one already there is reused without decoding again.
		bud.append(File.separator).append(getMd5(path.getBytes())).append(TMP_EXT);
		newUploadFile = new File(bud.toString());
		if (newUploadFile.exists()) {
			Size sz = ImageUtil.getBitmapSize(newUploadFile.getAbsolutePath());
			imageWidth = sz.width;
			imageHeight = sz.height;
			return;
		}

		int bigLen = 0;
		int smallLen = 0;

		Size size = ImageUtil.getBitmapSize(path);
		float ratio = size.height / (float) size.width; // >1 : 竖向;
														// <1 : 横向
		boolean vert;
		// Square images count as vertical; bigLen and smallLen are the long and short sides.
		if (ratio >= 1) {
			bigLen = size.height;
			smallLen = size.width;
			vert = true;
		} else {
			bigLen = size.width;
			smallLen = size.height;
			vert = false;
		}
		float imgRatio = bigLen / (float) smallLen;
		// Long images have one side more than twice the other. Example with size type 0: 1000x4000
		// has ratio 4, its short side 1000 is at most 1200 and its long side 4000 is at most
		// 10000, so it keeps its size. 3000x2000 is not long and exceeds 1200, so getNewSize gives
		// 1200x800.
		boolean longImg = imgRatio > 2;
		boolean resize = true;
		switch (imageSizeType) {
		case 2: {
			if (longImg) {
				// Type 2 uses the same rules as type 0 below, with 800 in place of 1200. For long
				// images the 10000 bound applies to the long side, hence the swapped arguments for
				// horizontal ones.
				if (smallLen <= 800 && bigLen <= 10000) {
					resize = false;
				} else {
					if (vert) { // 竖
						size = getNewSize(size.width, size.height, 800, 10000);
					} else {// 横
						size = getNewSize(size.width, size.height, 10000, 800);
					}
				}
			} else {
				if (smallLen <= 800 && bigLen <= 800) {
					resize = false;
				} else {
					size = getNewSize(size.width, size.height, 800, 800);
				}
			}
		}
			break;
		case 0: {
			if (longImg) {
				if (smallLen <= 1200 && bigLen <= 10000) {
					resize = false;
				} else {
					if (vert) { // 竖
						size = getNewSize(size.width, size.height, 1200, 10000);
					} else {// 横
						size = getNewSize(size.width, size.height, 10000, 1200);
					}
				}
			} else {
				if (smallLen <= 1200 && bigLen <= 1200) {
					resize = false;
				} else {
					size = getNewSize(size.width, size.height, 1200, 1200);
				}
			}
		}
			break;
		default:
			// Any other size type uploads the original file untouched, with no decoding.
			newUploadFile = super.getUploadFile();
			return;
		}

		Bitmap bitmap = ImageUtil.getBitmapWithSize(path, size.width, size.height, resize, imageSizeType);
		if (bitmap == null) {
			// Decoding failed, so the original file is sent instead.
			newUploadFile = super.getUploadFile();
		} else {
			imageWidth = bitmap.getWidth();
			imageHeight = bitmap.getHeight();

			// Quality is 70, unless the network type is 1 and the size type is 0, which gets 96.
			int quality = 70;
			NetworkState.g().isNetworkConnected();
			if (NetworkState.g().getNetworkType() == 1 && imageSizeType == 0) {
				quality = 96;
			}

			// The orientation is read from the original file and baked into the pixels. The
			// orientation tag is copied below only when the pixels are not rotated here.
			if (autoRotate) {
				// rotate
				try {
					// Orientation is read from the original because the decoded bitmap carries no
					// EXIF. ORIENTATION_NORMAL, flips and a missing tag all leave rotate at 0.
					ExifInterface exifInterface = new ExifInterface(super.getUploadFile().getAbsolutePath());
					if (exifInterface != null) {
						int rotate = 0;
						switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
						case ExifInterface.ORIENTATION_ROTATE_90:
							rotate = 90;
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							rotate = 180;
							break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							rotate = 270;
							break;
						default:
							break;
						}

						if (rotate != 0) {
							bitmap = rotate(bitmap, rotate);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// Read again after rotation, since 90 and 270 degrees swap width and height.
			imageWidth = bitmap.getWidth();
			imageHeight = bitmap.getHeight();
			boolean ret = ImageUtil.bitmapToFile(bitmap, newUploadFile.getAbsolutePath(), quality);
			if (!ret) {
				// The write failed, so getUploadFile now returns null.
				newUploadFile = null;
			}
			// The bitmap is recycled here in both outcomes and must not be used afterwards.
			bitmap.recycle();

			// Only a newly written cache file gets tags copied. Missing source tags are written as
			// empty strings, and width and length take the final pixel size rather than the
			// original's.
			if (newUploadFile != null && newUploadFile != super.getUploadFile()) {
				try {
					// restore exif info
					ExifInterface fromExif = new ExifInterface(super.getUploadFile().getAbsolutePath());
					ExifInterface toExif = new ExifInterface(newUploadFile.getAbsolutePath());
					toExif.setAttribute(ExifInterface.TAG_MAKE, fromExif.getAttribute(ExifInterface.TAG_MAKE) == null ? "" : fromExif
							.getAttribute(ExifInterface.TAG_MAKE));
					toExif.setAttribute(ExifInterface.TAG_MODEL, fromExif.getAttribute(ExifInterface.TAG_MODEL) == null ? "" : fromExif
							.getAttribute(ExifInterface.TAG_MODEL));
					toExif.setAttribute(ExifInterface.TAG_FLASH, fromExif.getAttribute(ExifInterface.TAG_FLASH) == null ? "" : fromExif
							.getAttribute(ExifInterface.TAG_FLASH));
					fromExif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
					toExif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(imageWidth));
					fromExif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
					toExif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(imageHeight));
					toExif.setAttribute(ExifInterface.TAG_DATETIME, fromExif.getAttribute(ExifInterface.TAG_DATETIME) == null ? "" : fromExif
							.getAttribute(ExifInterface.TAG_DATETIME));
					toExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, fromExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE) == null ? ""
							: fromExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
					toExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, fromExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF) == null ? ""
							: fromExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
					toExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, fromExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE) == null ? ""
							: fromExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
					toExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, fromExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF) == null ? ""
							: fromExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
					toExif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, fromExif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP) == null ? ""
							: fromExif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
					toExif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, fromExif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP) == null ? ""
							: fromExif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
					toExif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, fromExif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH) == null ? ""
							: fromExif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
					toExif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, fromExif.getAttribute(ExifInterface.TAG_WHITE_BALANCE) == null ? ""
							: fromExif.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
					toExif.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD,
							fromExif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD) == null ? ""
									: fromExif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
					// With autoRotate the pixels are already upright, so copying the orientation
					// tag would make viewers that honour it rotate the image a second time.
					if (!autoRotate && fromExif.getAttribute(ExifInterface.TAG_ORIENTATION) != null) {
						toExif.setAttribute(ExifInterface.TAG_ORIENTATION, fromExif.getAttribute(ExifInterface.TAG_ORIENTATION));
					}
					toExif.saveAttributes();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Rotates about the bitmap centre, and createBitmap sizes the result to the rotated bounds.
	 * The input is recycled when a new bitmap comes back, so callers must use only the return
	 * value. On OutOfMemoryError the unrotated input is returned.
	 */
	public Bitmap rotate(Bitmap b, int degrees) {
		if (degrees != 0 && b != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
			try {
				Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
				if (b != b2) {
					b.recycle();
					b = b2;
				}
			} catch (OutOfMemoryError ex) {
			}
		}
		return b;
	}

	/**
	 * Scales by the smaller of the two ratios, so both sides fit inside destWidth x destHeight
	 * with the aspect kept, and it never enlarges. Example: 3000x2000 into 1200x1200 gives ratios
	 * 0.4 and 0.6, hence 1200x800. Truncation to int may drop a pixel.
	 */
	private Size getNewSize(int orgWidth, int orgHeight, int destWidth, int destHeight) {
		float ratioX = (float) destWidth / (float) orgWidth;
		float ratioY = (float) destHeight / (float) orgHeight;
		float simpleSize = ratioX < ratioY ? ratioX : ratioY;

		if (simpleSize < 1.0) {
			return new Size((int) (orgWidth * simpleSize), (int) (orgHeight * simpleSize));
		} else {
			return new Size(orgWidth, orgHeight);
		}
	}

	@Override
	public void stop() {
		// Deletes only a cache copy, never the user's original, and clears the field so the next
		// start rebuilds it.
		if (newUploadFile != null && newUploadFile != super.getUploadFile()) {
			newUploadFile.delete();
			newUploadFile = null;
		}
	}

	@Override
	public File getUploadFile() {
		return newUploadFile;
	}

	@Override
	public byte[] getControlData() {
		PicUploadControlInfo reqbody = new PicUploadControlInfo();
		reqbody.setIAlbumTypeID(this.albumTypeId);
		reqbody.setSAlbumID(this.albumId);
		return pack("PicUploadControlInfo", reqbody);
	}

	private String getEmptyString(String src) {
		// Request fields get the shared empty constant in place of null.
		return src == null ? empty : src;
	}
}
