/*
 * Prepares an image for upload and describes the upload to the base adapter. start() chooses the
 * file to send. Small GIFs, under a size limit that depends on the network type, go as they are.
 * Other images are downscaled into a box set by imageSizeType and the aspect ratio, re-encoded
 * with quality 50 or 96 into a cache file named from the MD5 of the source path, and get selected
 * EXIF tags copied across. getUploadFile() returns that chosen file, so start() must run before it
 * is read, and stop() deletes a cache file that differs from the source.
 */
package com.tencent.component.upload.adapter;

import FileUpload.PicUploadControlInfo;
import FileUpload.UploadUppInfoReq;
import FileUpload.UploadUppInfoRsp;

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

public class UploadImageWithUppAdapter extends UploadBaseTaskAdapter{
	private static final String UPLOAD_CACHE ="tencent/component/uploader";
	private static final String TMP_EXT =".qtmp";
	/**
	 * Picks the box used by start(). 0 uses 800 px limits (4000 on the long side of very elongated
	 * images), 1 uses 1200/7000 and 2 uses 1600/10000. Any other value sends the source file
	 * untouched.
	 */
	private int imageSizeType = 0; // 0: 标准清晰度，1: 高清晰度，2: 超清晰度
	/**
	 * The file actually sent. It is null until start() runs, and null again when encoding fails or
	 * after stop(). It may be the source File object itself, which stop() checks by reference
	 * before deleting.
	 */
	private File newUploadFile = null;
	/**
	 * Dimensions of the file chosen by start(); they are written into the EXIF width and length
	 * tags of the cache file.
	 */
	private int imageWidth=0;
	private int imageHeight=0;
	/**
	 * When true, start() rotates the pixels by the source's EXIF orientation and does not copy the
	 * orientation tag to the cache file.
	 */
	private boolean autoRotate = false;
	@Override
	protected int getFileType() {
		return 0;
	}
	
	@Override
	protected byte[] getPackDescData() {
		UploadUppInfoReq uuir = new UploadUppInfoReq();
		uuir.appid = "YOUR_APP_ID";
		return pack("UploadUppInfoReq", uuir);
	}

	@Override
	protected int getUploadType() {
		return 6;
	}
	
	@Override
	protected <T> T getSucceedResult(byte[] result) {
		// Unchecked cast: the caller's expected type must accept UploadUppInfoRsp, or a
		// ClassCastException surfaces at the call site.
		return (T) (UploadUppInfoRsp) unpack("UploadUppInfoRsp", result);
	}
	
	@Override
	public void start(){
		if(newUploadFile == null){
			File srcFile = super.getUploadFile();
			String mimeType = ImageUtil.getMimeType(srcFile.getAbsolutePath());
			// A GIF goes as is only when it is under the limit for the current network type: 5 MB
			// for type 1, 2 MB for type 2, 800 KB for type 3. Larger GIFs, or other types, fall
			// through to decoding and re-encoding.
			if("image/gif".equalsIgnoreCase(mimeType)){
				int networkType = NetworkState.g().getNetworkType();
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
			// The cache root is the external storage directory when mounted, else the app's cache
			// directory; the uploader subfolder is created on demand.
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
			
			// The name is the MD5 of the source path plus ".qtmp", so the same path always maps to
			// the same file and an existing one is reused instead of re-encoded.
			bud.append(File.separator).append(getMd5(filePath.getBytes())).append(TMP_EXT);
			newUploadFile = new File(bud.toString());
			
			// Reused cache file: only its dimensions are read, with no resizing or EXIF copy.
			if(newUploadFile.exists()){
				ImageUtil.Size size = ImageUtil.getBitmapSize(newUploadFile.getAbsolutePath());
				imageWidth = size.width;
				imageHeight = size.height;
				
			}else {

				ImageUtil.Size orignalSize;
				ImageUtil.Size size;
				switch (imageSizeType) {
				case 0: 
					orignalSize = ImageUtil.getBitmapSize(filePath);
					// The width/height ratio picks the box: below 0.5 a tall box, above 2 a wide
					// box, otherwise a square. E.g. 3000x2000 gives 1.5, so the 800x800 box
					// applies and getNewSize returns 800x533.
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
				// If decoding fails, the source file itself is uploaded.
				Bitmap newBitmap = ImageUtil.getBitmapWithSize(filePath, size.width, size.height);
				if(newBitmap == null){
					newUploadFile = super.getUploadFile();
				}else {
					imageWidth = newBitmap.getWidth();
					imageHeight = newBitmap.getHeight();
					
					// Re-encode quality is 96 on network type 1 and 50 otherwise.
					int quality = 50;
					NetworkState.g().isNetworkConnected();
					if(NetworkState.g().getNetworkType() == 1){
						quality = 96;
					}
					// Rotation only happens when autoRotate is set. If the pixels are left
					// unrotated, the orientation tag is copied below.
					if (autoRotate) {
						int degree = 0;
						ExifInterface exif;
						try {
							exif = new ExifInterface(super.getUploadFile().getAbsolutePath());
							if (exif != null) {
								// Only the three plain rotation orientations are handled; mirrored
								// or undefined values leave degree 0 and the bitmap as decoded.
								int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
								switch (ori) {
								case ExifInterface.ORIENTATION_ROTATE_90:
									degree = 90;
									break;
								case ExifInterface.ORIENTATION_ROTATE_180:
									degree = 180;
									break;
								case ExifInterface.ORIENTATION_ROTATE_270:
									degree = 270;
									break;
								default:
									break;
								}
								if (0 != degree) {
									newBitmap = rotate(newBitmap, degree);
								}
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
					// A failed write clears newUploadFile, so getUploadFile() returns null and the
					// next start() retries. The bitmap is recycled either way.
					if(!ImageUtil.bitmapToFile(newBitmap, newUploadFile.getAbsolutePath(), quality)){
						newUploadFile = null;
					}
					newBitmap.recycle();
				}
				
				// Copies camera, time and GPS tags from the source, writing empty strings for
				// absent tags and replacing width and length with the new dimensions. Any
				// exception is printed and skips saveAttributes(), so none of the copied tags
				// reach the file.
				if(newUploadFile != null && newUploadFile != super.getUploadFile()){
					ExifInterface orig = null;
					ExifInterface dest = null;
					try {
						orig = new ExifInterface(super.getUploadFile().getAbsolutePath());
						dest = new ExifInterface(newUploadFile.getAbsolutePath());
						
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
						orig.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
						dest.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(imageWidth));
						orig.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
						dest.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(imageHeight));
						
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
						// Orientation is copied only when the pixels were not rotated; after a
						// rotation, a copied tag would turn the image a second time in viewers
						// that honour it.
						tmpString = orig.getAttribute(ExifInterface.TAG_ORIENTATION);
						if(!autoRotate && tmpString != null)
							dest.setAttribute(ExifInterface.TAG_ORIENTATION, tmpString);
						dest.saveAttributes();
					} catch (Exception e) {
						
						e.printStackTrace();
					}
				}
			}
			
		}
	}

	/**
	 * Rotates about the centre with filtering; for 90 or 270 degrees the result has width and
	 * height swapped. The input is recycled when a new bitmap is made, so callers must keep only
	 * the returned one. With degrees 0, a null bitmap or an OutOfMemoryError, the input comes back
	 * unchanged.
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
	 * Scales by the smaller of the two dest/original ratios, so both sides fit while the aspect
	 * ratio is kept, and never upscales. E.g. 1000x3000 into 800x4000 gives ratios 0.8 and 1.33,
	 * so the result is 800x2400; 600x400 into 800x800 is returned unchanged. The int cast
	 * truncates fractions.
	 */
	private ImageUtil.Size getNewSize(int orgWidth,int orgHeight, int destWidth,int destHeight){
		float simpleWidthScale = (float)destWidth/ orgWidth;
		float simpleHeigthScale = (float)destHeight/orgHeight;
		float simpleSize = Math.min(simpleWidthScale, simpleHeigthScale);
		if(simpleSize < 1){
			return new ImageUtil.Size((int)(orgWidth * simpleSize), (int)(orgHeight * simpleSize));
		}else {
			return new ImageUtil.Size(orgWidth,orgHeight);
		}
	}

	@Override
	public void stop() {
		if(newUploadFile != null && newUploadFile != super.getUploadFile()){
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
		PicUploadControlInfo ctrlInfo = new PicUploadControlInfo();		
		return pack("PicUploadControlInfo", ctrlInfo);
	}
	
}
