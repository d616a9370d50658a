/*
 * Prepares an image the same way as UploadImageWithUppAdapter: GIF pass-through under
 * network-dependent size limits, aspect-aware downscaling into an MD5-named cache file, then an
 * EXIF copy. Here, though, rotation by the source's EXIF orientation is always attempted. The
 * description request carries the title, description and album id from the setters, the user id
 * from getUin() and a fixed app id, packed as UploadUppInfoV2Req; the control packet carries app,
 * album and user ids. These values are read when getPackDescData(), getControlData() and start()
 * run, so setters and imageSizeType must be set before those calls.
 */
package com.tencent.component.upload.adapter;

import FileUpload.UploadUppInfoV2Req;
import FileUpload.UploadUppInfoV2Rsp;
import FileUpload.UppUploadControlReq;
import fenvonia.stPhotoSepcInfo;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.tencent.component.common.NetworkState;
import com.tencent.component.upload.UploadBaseTaskAdapter;
import com.tencent.component.upload.UploadService;
import com.tencent.component.util.ImageUtil;

import java.io.File;
import java.io.IOException;

public class UploadUppTaskAdapter extends UploadBaseTaskAdapter{
	/**
	 * App id sent in both the description request and the control request.
	 */
	private static final String appid = "photo_manager";
	/**
	 * Substituted by getEmptyString() for null title, description or album id in the description
	 * request.
	 */
	private static final String empty = "";
	/**
	 * Returned by getUploadType().
	 */
	protected static final int PHOTO_DESK_TYPE = 5;
	/**
	 * Of these type codes, only UPLOADTYPE_IMAGE is used here, as the request's type field.
	 */
	protected static final int UPLOADTYPE_IMAGE = 0;
	protected static final int UPLOADTYPE_VIDEO = 1;
	protected static final int UPLOADTYPE_SOUND = 2;
	protected static final int UPLOADTYPE_QZONE_HEAD = 3;
	protected static final int UPLOADTYPE_QZONE_COVER = 4;
	//0：标准清晰度，1：高清晰度， 2：超清晰度  默认0
	public int imageSizeType = 0;
	/**
	 * Dimensions of the chosen file, filled by start().
	 */
	int imageHeight,imageWidth;
	
	private static final String UPLOAD_CACHE ="tencent/component/uploader";
	private static final String TMP_EXT =".qtmp";
	
	private String title = null;
	private String description = null;
	private String albumId = null;
	
	/**
	 * Attached unchanged to every description request; nothing in this class fills its fields.
	 */
	private stPhotoSepcInfo psi = new stPhotoSepcInfo();
	public void setTitle(String title) {
		this.title = title;
	}
	public void setDescription(String desc){
		this.description = desc;
	}
	
	public void setAlbumId(String albumId){
		this.albumId = albumId;
	}
	/**
	 * Null until start() runs. It may be the source File object itself, which stop() detects by
	 * reference before deleting.
	 */
	private File newUploadFile = null;
	@Override
	protected int getFileType() {
		return 0;
	}
	
	@Override
	public void start(){
		// Work runs only while newUploadFile is null, so repeated calls keep the first result.
		if(newUploadFile == null){
			File srcFile = super.getUploadFile();
			String mimeType = ImageUtil.getMimeType(srcFile.getAbsolutePath());
			if("image/gif".equalsIgnoreCase(mimeType)){
				int networkType = NetworkState.g().getNetworkType();
				// GIF limits per network type: 5 MB for 1, 2 MB for 2, 800 KB for 3. E.g. a 1 MB
				// GIF on type 3 is re-encoded instead.
				if((networkType == 1 && srcFile.length() < 5*1024*1024)
						||(networkType == 3 && srcFile.length() < 800*1024)
						||(networkType == 2 && srcFile.length() < 2*1024*1024)){
					newUploadFile = super.getUploadFile();
					ImageUtil.Size size = ImageUtil.getBitmapSize(newUploadFile.getAbsolutePath());
					imageWidth = size.width;
					imageHeight = size.height;
					return;
				}
			}

			String filePath = srcFile.getAbsolutePath();
			StringBuilder bud = new StringBuilder();
			// Mounted external storage hosts the cache folder; otherwise the app cache directory
			// is used.
			if("mounted".equals(Environment.getExternalStorageState())){
				bud.append(Environment.getExternalStorageDirectory());
				
			}else {
				bud.append(UploadService.g().getContext().getCacheDir().getAbsolutePath());
			}
			bud.append(File.separator).append(UPLOAD_CACHE);
			File dir = new File(bud.toString());
			if(!dir.exists()){
				dir.mkdirs();
			}
			
			// The name comes from the MD5 of the source path, so a later adapter for the same path
			// finds the file and reuses it, reading only its size.
			bud.append(File.separator).append(getMd5(filePath.getBytes())).append(TMP_EXT);
			newUploadFile = new File(bud.toString());
			
			if(newUploadFile.exists()){
				ImageUtil.Size size = ImageUtil.getBitmapSize(newUploadFile.getAbsolutePath());
				imageWidth = size.width;
				imageHeight = size.height;
				
			}else{
				ImageUtil.Size orignalSize;
				ImageUtil.Size size;
				switch (imageSizeType) {
				case 0: 
					orignalSize = ImageUtil.getBitmapSize(filePath);
					// Example: 4000x1000 gives ratio 4, above 2, so the 4000x800 box applies and
					// getNewSize returns 3200x800.
					float whScale0 = (float)orignalSize.width / orignalSize.height;
					
					if(whScale0 < 0.5f){
						size = getNewSize(orignalSize.width,orignalSize.height,800,4000);
					}else if(whScale0 > 2f){
						size = getNewSize(orignalSize.width,orignalSize.height,4000,800);
					}else {
						size = getNewSize(orignalSize.width,orignalSize.height,800,800);
					}
					break;
				case 1:
					orignalSize = ImageUtil.getBitmapSize(filePath);
					float whScale1 = (float)orignalSize.width / orignalSize.height;
					if(whScale1 < 0.5f){
						size = getNewSize(orignalSize.width,orignalSize.height,1200,7000);
					}else if(whScale1 > 2f){
						size = getNewSize(orignalSize.width,orignalSize.height,7000,1200);
					}else {
						size = getNewSize(orignalSize.width,orignalSize.height,1200,1200);
					}
					break;
				case 2:
					orignalSize = ImageUtil.getBitmapSize(filePath);
					float whScale2 = (float)orignalSize.width / orignalSize.height;
					if(whScale2 < 0.5f){
						size = getNewSize(orignalSize.width,orignalSize.height,1600,10000);
					}else if(whScale2 > 2f){
						size = getNewSize(orignalSize.width,orignalSize.height,10000,1600);
					}else {
						size = getNewSize(orignalSize.width,orignalSize.height,1600,1600);
					}
					break;
				default:
					newUploadFile = super.getUploadFile();
					return;
				}
				// If decoding fails, the source file is uploaded as is.
				Bitmap newBitmap = ImageUtil.getBitmapWithSize(filePath, size.width, size.height);
				if(newBitmap == null){
					newUploadFile = super.getUploadFile();
				}else {
					imageWidth = newBitmap.getWidth();
					imageHeight = newBitmap.getHeight();
					
					// Quality is 96 on network type 1, otherwise 50.
					int quality = 50;
					NetworkState.g().isNetworkConnected();
					if(NetworkState.g().getNetworkType() == 1){
						quality = 96;
					}
					
					// 1 means the pixels keep the source orientation, so the orientation tag must
					// be copied later; it is set to 0 once a rotation is applied.
					int shouldRotated = 1;
					ExifInterface exif;
					try {
						exif = new ExifInterface(super.getUploadFile().getAbsolutePath());
						if(exif != null){
							int degree = 0;
							// Only 90, 180 and 270 rotations are applied; flips and undefined
							// values leave the bitmap unrotated and shouldRotated at 1.
							int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_UNDEFINED);
							switch(ori){
							case ExifInterface.ORIENTATION_ROTATE_90 :
								degree = 90;
								break;
							case ExifInterface.ORIENTATION_ROTATE_180 :
								degree = 180;
								break;
							case ExifInterface.ORIENTATION_ROTATE_270 :
								degree = 270;
								break;
							default:
								break;
							}
							if(0 != degree){
								newBitmap = rotate(newBitmap,degree);
								shouldRotated = 0;
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					// A failed write nulls newUploadFile, so getUploadFile() returns null, the
					// EXIF step is skipped and a later start() retries.
					if(!ImageUtil.bitmapToFile(newBitmap, newUploadFile.getAbsolutePath(), quality)){
						newUploadFile = null;
					}
					newBitmap.recycle();

				// Copies camera, time and GPS tags from the source, writing empty strings for
				// missing ones; width and length tags are not rewritten here. An exception skips
				// saveAttributes(), so none of the tags reach the file.
				if(newUploadFile != null && newUploadFile != super.getUploadFile()){
				ExifInterface orig = null;
				ExifInterface dest = null;
				try {
					orig = new ExifInterface(super.getUploadFile().getAbsolutePath());
					dest = new ExifInterface(newUploadFile.getAbsolutePath());
					if(shouldRotated == 1){
						// A missing orientation reads as 0 and is skipped, so no empty orientation
						// tag is written.
						int orientation = orig.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
						if(orientation != 0)
							dest.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(orientation));
					}
					String tmpString = orig.getAttribute(ExifInterface.TAG_MAKE);
					if(tmpString==null)
						tmpString = "";
					dest.setAttribute(ExifInterface.TAG_MAKE, tmpString);
					tmpString = orig.getAttribute(ExifInterface.TAG_MODEL);

					if(tmpString==null)
						tmpString = "";
					dest.setAttribute(ExifInterface.TAG_MODEL, tmpString);
					tmpString = orig.getAttribute(ExifInterface.TAG_FLASH);

					if(tmpString==null)
						tmpString = "";
					dest.setAttribute(ExifInterface.TAG_FLASH, tmpString);
					
					tmpString = orig.getAttribute(ExifInterface.TAG_DATETIME);

					if(tmpString==null)
						tmpString = "";
					dest.setAttribute(ExifInterface.TAG_DATETIME, tmpString);
					tmpString = orig.getAttribute(ExifInterface.TAG_GPS_LATITUDE);

					if(tmpString==null)
						tmpString = "";
					dest.setAttribute(ExifInterface.TAG_GPS_LATITUDE, tmpString);
					tmpString = orig.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);

					if(tmpString==null)
						tmpString = "";
					dest.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, tmpString);
					tmpString = orig.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);

					if(tmpString==null)
						tmpString = "";
					dest.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, tmpString);
					tmpString = orig.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

					if(tmpString==null)
						tmpString = "";
					dest.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, tmpString);
					tmpString = orig.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);

					if(tmpString==null)
						tmpString = "";
					dest.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, tmpString);
					tmpString = orig.getAttribute(ExifInterface.TAG_GPS_DATESTAMP);

					if(tmpString==null)
						tmpString = "";
					dest.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, tmpString);
					tmpString = orig.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);

					if(tmpString==null)
						tmpString = "";
					dest.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, tmpString);
					tmpString = orig.getAttribute(ExifInterface.TAG_WHITE_BALANCE);

					if(tmpString==null)
						tmpString = "";
					dest.setAttribute(ExifInterface.TAG_WHITE_BALANCE, tmpString);
					tmpString = orig.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD);

					if(tmpString==null)
						tmpString = "";
					dest.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, tmpString);
					dest.saveAttributes();
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
				}
			}
		}
	}
	
	/**
	 * Rotates about the centre with filtering; 90 or 270 degrees swap width and height. A new
	 * bitmap causes the input to be recycled, so only the returned one may be used. Degrees 0, a
	 * null bitmap or an OutOfMemoryError return the input unchanged.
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
	 * Uses the smaller dest/original ratio so both sides fit while the aspect ratio is kept, and
	 * never upscales. E.g. 3000x2000 into 800x800: ratios 0.267 and 0.4, result 800x533. The int
	 * cast truncates fractions.
	 */
	private ImageUtil.Size getNewSize(int orgWidth,int orgHeight, int destWidth,int destHeight){
		float simpleWidthScale =(float) destWidth/ orgWidth;
		float simpleHeigthScale = (float) destHeight/orgHeight;
		float simpleSize = Math.min(simpleWidthScale, simpleHeigthScale);
		if(simpleSize < 1){
			return new ImageUtil.Size((int)(orgWidth * simpleSize), (int)(orgHeight * simpleSize));
		}else {
			return new ImageUtil.Size(orgWidth,orgHeight);
		}
	}

	@Override
	public void stop() {
		// Deletes only a generated cache file, checked by reference against super.getUploadFile(),
		// and clears the field so start() rebuilds it.
		if(newUploadFile != null && newUploadFile != super.getUploadFile()){
			newUploadFile.delete();
			newUploadFile = null;
		}
	}

	/**
	 * Maps null to the empty string; other values pass through.
	 */
	private String getEmptyString(String str) {
		return str == null ? UploadUppTaskAdapter.empty : str;
	}
	
	@Override
	protected byte[] getPackDescData() {
		UploadUppInfoV2Req uuir = new UploadUppInfoV2Req();
		uuir.setSTitle(getEmptyString(title));
		uuir.setSDesc(getEmptyString(description));
		uuir.setSAlbumId(getEmptyString(albumId));
		uuir.setIType(UPLOADTYPE_IMAGE);
		uuir.setPhotoSpecInfo(psi);
		// The uin is sent as its decimal string.
		uuir.setSUserId(Long.toString(getUin()));
		uuir.setSAppId(appid);
		return pack("UploadUppInfoV2Req", uuir);
	}

	@Override
	protected int getUploadType() {
		return UploadUppTaskAdapter.PHOTO_DESK_TYPE;
	}
	
	@Override
	protected <T> T getSucceedResult(byte[] result) {
		// Unchecked cast: the caller's expected type must accept UploadUppInfoV2Rsp, or a
		// ClassCastException surfaces at the call site.
		return (T) (UploadUppInfoV2Rsp) unpack("UploadUppInfoV2Rsp", result);
	}

	@Override
	public byte[] getControlData() {
		UppUploadControlReq ctrlInfo = new UppUploadControlReq();
		ctrlInfo.setSAppId(appid);
		// albumId is set directly, without the null-to-empty mapping used in getPackDescData().
		ctrlInfo.setSAlbumId(albumId);
		ctrlInfo.setSUserId(Long.toString(getUin()));
		return pack("UppUploadControlReq", ctrlInfo);
	}
	
	@Override
	public File getUploadFile() {
		return newUploadFile;
	}

}
