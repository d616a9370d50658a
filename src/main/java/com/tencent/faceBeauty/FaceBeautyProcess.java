/*
 * Retouches a face in an Android Bitmap in place, mostly by handing bitmaps, rectangles and
 * strengths to native Algorithm calls. A one-time static initial loads masks, curves and templates
 * into the native side. processImage then smooths the picture. When a face and eyes were detected,
 * it builds per-face masks once and applies the pouch, eye and blemish passes, then slimming and
 * enlarging, skin tone and flash, and finally an optional whole-image whitening. Masks and
 * smoothing results live in instance fields and are reused across calls until cleanup clears them,
 * so later calls reuse what the first call computed. Most Config strengths switch their step off
 * when they are zero or below.
 */
package com.tencent.faceBeauty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.util.Log;

import com.valtetor.filter.BaseFilter;
import com.valtetor.filter.Face360SmoothSkinFilter;
import com.valtetor.filter.Frame;
import com.valtetor.filter.QImage;
import com.garbelix.face.Algorithm;
import com.garbelix.face.MRect;
import com.tencent.util.IOUtils;
import com.tencent.camera_sdk.PhoneProperty;
import com.tencent.view.FilterDefault;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FaceBeautyProcess
{
    /**
     * Static guard shared by all instances. It is set before any asset loads, so a failed load is
     * not retried on a later initial call.
     */
    static boolean prepared = false;

//眼袋、提亮与祛痘的mask只准备一次
    public boolean mPrepareLightPouchAndRemoveMoles = false;
//祛痘参数
    public byte[] facemaskByte;
//眼睛美化参数
    public byte[] leftEyeMaskByte, rightEyeMaskByte;
    /**
     * Closed outlines in image coordinates, built by drawLightEyeMask and filled white by
     * createEyeMaskBitmap.
     */
    public Path eye1Outline2, eye2Outline2;//挑出眼睛的大致区域，提亮双眼
    /**
     * leftEye and rightEye hold the pouch rectangles from drawLightPouchMask and reach
     * nativeLightPouch through lightPouch. leftLightEye and rightLightEye hold the clamped bounds
     * of the eye outlines for nativeLightEye.
     */
    public MRect leftEye = null, rightEye = null , leftLightEye = null, rightLightEye = null;
	/**
	 * Bounds of the blemish outline, clamped to the image. It stays empty with area 0 until
	 * createFaceMolesMask runs, which keeps the blemish step off because that step needs at least
	 * 40*40 = 1600 pixels.
	 */
	public Rect face_rect = new Rect();
	/**
	 * Filled natively as two x, y, w, h rectangles (8 ints) plus 7 points of 2 ints for each side
	 * (28 ints): 8 + 28 = 36.
	 */
	public int[] pouchArray = new int[36];
	/**
	 * Eye boxes refined by nativeGetEyeLocation, stored in left/top/right/bottom form.
	 */
	public Rect leftEyeLocation = null, rightEyeLocation = null;
	/**
	 * Counts the lightPouch passes since the last cleanup and is handed to nativeLightPouch on
	 * each pass.
	 */
	private int poutchCnt = 0;
//滤镜与最终的合成
    public QImage gaussBakImge = null;
    /**
     * Copy of gaussBakImge after the final filter. With partlyUpdate set, it is reused as it is
     * instead of being filtered again.
     */
    public QImage smoothImge = null;
	
    /**
     * Strengths and switches for a processImage call. processImage reads the *_mag fields,
     * face_flash, needwhitenAndColorfulFace, useSmoothenWithGpu and partlyUpdate.
     */
    public static class Config
    {
        public double   skin_tone_mag       = 0.28;  // 美白肤色
        public double   smooth_skin_mag     = 0.31;  // 磨皮
        public double   slim_face_mag       = 0.20;     // 瘦脸
        public double   enlarge_eye_mag     = 0.25;     // 大眼
        public double   skin_color_mag      = 0.75;  // 美白玫瑰

        public double   light_pouch_mag     = 0.20;
        public double   light_eye_mag       = 0.75;
        public double   remove_moles_mag    = 0.5 ;  // 祛痘
        public double   globalwhiten_mag    = 0.0 ;  // 全图美白
        
        public double   face_flash          = 0.40;  // 补光
        
        /**
         * When this is true and a smoothed image is cached, smoothFace copies the cached result
         * back without running the final filter. A changed smooth_skin_mag then has no effect
         * until cleanup or a call with this flag false.
         */
        public boolean partlyUpdate = false;
        

        boolean needShowGrid = false;
        boolean needSlimFace = true; 
        boolean needEnlargeEyes = true; 
        boolean needOriginalImg = false;  
        boolean needSmoothSkin = true; //磨皮
        public boolean needwhitenAndColorfulFace = true;
        /**
         * Chooses the Face360SmoothSkinFilter route in smoothFace. False sends smoothing to
         * nativeSmoothSkinFull instead.
         */
        public boolean useSmoothenWithGpu = true; 

        boolean setAreaActive = false;
        boolean manualSetArea = false;

        boolean needGlobalWhiten = true;  //全图美白
        
        boolean needSkinColor = true; //美白玫瑰
            
        /**
         * Copies every field of config except needSkinColor, so that flag keeps this instance's
         * own value.
         */
        public void copyFrom(Config config)
        {
            manualSetArea = config.manualSetArea;
            needEnlargeEyes =config.needEnlargeEyes ;
            needOriginalImg = config.needOriginalImg;
            needShowGrid = config.needShowGrid;  
            needSlimFace = config.needSlimFace; 
            needSmoothSkin = config.needSmoothSkin;
            needwhitenAndColorfulFace = config.needwhitenAndColorfulFace;
            setAreaActive  = config.setAreaActive;
            skin_tone_mag   = config.skin_tone_mag;
            slim_face_mag       = config.slim_face_mag;
            smooth_skin_mag     = config.smooth_skin_mag;
            enlarge_eye_mag     = config.enlarge_eye_mag;
            face_flash = config.face_flash;
            
            
            needGlobalWhiten = config.needGlobalWhiten;
            
            
            
            skin_color_mag = config.skin_color_mag;
            useSmoothenWithGpu = config.useSmoothenWithGpu;
            light_pouch_mag = config.light_pouch_mag;
            light_eye_mag = config.light_eye_mag;
            remove_moles_mag = config.remove_moles_mag;
            globalwhiten_mag = config.globalwhiten_mag;
            partlyUpdate = config.partlyUpdate;
            
        }
        
        /**
         * Reads seven doubles in the exact order writeToParcel writes them. The booleans and the
         * pouch, eye and blemish strengths are not carried and keep their current values.
         */
        public void initial(Parcel parcel)
        {
            skin_tone_mag = parcel.readDouble();
            smooth_skin_mag = parcel.readDouble();
            slim_face_mag = parcel.readDouble();
            enlarge_eye_mag = parcel.readDouble();
            globalwhiten_mag = parcel.readDouble();
            skin_color_mag = parcel.readDouble();
            face_flash = parcel.readDouble();
        }
        
        /**
         * This order must stay in step with initial(Parcel), because the parcel holds bare doubles
         * without tags.
         */
        public void writeToParcel(Parcel parcel)
        {
            parcel.writeDouble(skin_tone_mag);
            parcel.writeDouble(smooth_skin_mag);
            parcel.writeDouble(slim_face_mag);
            parcel.writeDouble(enlarge_eye_mag);
            parcel.writeDouble(globalwhiten_mag);
            parcel.writeDouble(skin_color_mag);
            parcel.writeDouble(face_flash);
        }
    }

    /**
     * Loads the shared native assets once per process: three masks as types 0 to 2, a 127 by 199
     * raw table as type 3, a BMP template as type 4, the skin image and the flash curves.
     * processImage calls this first on every run, and the guard makes every call after the first
     * return at once.
     */
    public static void initial(Context context) {
        if(prepared) return;
        prepared = true;

        loadMaskFile(context, "face/face_mask.jpg", 0);
        loadMaskFile(context, "face/eye_mask.jpg", 1);
        loadMaskFile(context, "face/mouse_mask.jpg", 2);
        loadRawFile(context, "face/distort_curve_n.raw", 3, 127, 199);
        loadRawBitmapFile(context, "face/enlarge_eye_tmpl_n.bmp", 4);
        loadPerfectSkinFile(context, "face/skin.png");
        //补光
        loadFaceFlashFile(context);
    }

    /**
     * Builds an AndroidFaceDetect and initializes it with the context. The result is the
     * FaceDetect that processImage reads faces, eyes and mouths from.
     */
    public static FaceDetect createFaceDetect(Context context) {
        FaceDetect fd = new AndroidFaceDetect();
        fd.initial(context);
        return fd;
    }

    
    /**
     * Reads four bytes at off as a little-endian 32-bit int, the byte order of BMP headers. For
     * example, bytes 0x80 0x02 0x00 0x00 give 0x80 | 0x02 << 8 = 640. Masking each byte with 0xFF
     * stops sign extension from spilling into the higher bits.
     */
    private static  int trans2Int(byte[] buff, int off) {
        int[] data = new int[4];
        for(int i = 0; i < 4; ++i) 
            data[i] = buff[off+i] & 0xFF;
        int result = data[0] | (data[1] << 8) | (data[2] << 16) | (data[3] << 24);
        return result;
    }
    
    /**
     * Parses just enough of a BMP header to find the pixel data, then passes wid*hgt bytes, one
     * per pixel, to nativeSetMask.
     */
    private static void loadRawBitmapFile(Context context, String resName, int mask_type) {
        byte[] bitmap_header = new byte[26];
        int wid = -1, hgt = -1;
        byte[] buffer = null;
        try {
            InputStream is;
             is = FilterDefault.maim_Raw.getInpuStream(resName);
             int read = is.read(bitmap_header);

            if(read == 26) {            
                // BMP header fields: the pixel data offset is at 0x0A, the width at 0x12 and the
                // height at 0x16.
                final int dataOffset = trans2Int(bitmap_header, 0x0A); 
                wid = trans2Int(bitmap_header, 0x12);
                hgt = trans2Int(bitmap_header, 0x16);
                buffer = new byte[wid*hgt];
                // The 26 header bytes are already consumed, so only the rest of the offset is
                // skipped. A data offset of 54 skips 28 bytes.
                is.skip(dataOffset - 26);
                is.read(buffer);
            }
            IOUtils.closeQuietly(is);

            // Reached even when the header read came up short. In that case buffer is null and
            // both sizes are -1.
            Algorithm.nativeSetMask(buffer, wid, hgt, mask_type);   //直接读，读入的是mask的源信息
        } catch (Exception e) {
            // Exceptions are swallowed without a log, so initial carries on with the next asset.
            return;
        }
    }

    /**
     * Reads a headerless file of width*height bytes (127*199 = 25273 for the table loaded in
     * initial) and passes it as mask_type.
     */
    private static void loadRawFile(Context context, String resName, int mask_type, int width, int height) {
        try {
            InputStream is;
            is = FilterDefault.maim_Raw.getInpuStream(resName);
            byte[] buffer = new byte[width*height];
            is.read(buffer);
            IOUtils.closeQuietly(is);

            Algorithm.nativeSetMask(buffer, width, height, mask_type);
        } catch (Exception e) {
            return;
        }
        
    }
	//补光
    private static void loadFaceFlashFile(Context context) {    
        // Builds a 1536-byte table. It holds 256 RGB triples sampled along row 32 of the normal
        // image, then 256 more from the strong image starting at offset 768. Entry x of the strong
        // table sits at 768 + 3x, so x = 10 fills bytes 798 to 800.
        Bitmap bitmap = FilterDefault.decodeBitmap("face/face_flash_normal.jpg");
        byte[] curve = new byte[256*3*2];
        for(int x = 0; x < 256; ++x) {
            // Row 32 of the first 256 columns is read, so each image must be at least 256 pixels
            // wide and 33 tall.
            int color = bitmap.getPixel(x, 32);
            curve[x*3+0] = (byte) ((color >> 16) & 0xFF);
            curve[x*3+1] = (byte) ((color >> 8) & 0xFF);
            curve[x*3+2] = (byte) (color & 0xFF);
        }
        bitmap.recycle();
        
        bitmap = FilterDefault.decodeBitmap("face/face_flash_strong.jpg");
        for(int x = 0; x < 256; ++x) {
            int color = bitmap.getPixel(x, 32);
            curve[256*3+x*3+0] = (byte) ((color >> 16) & 0xFF);
            curve[256*3+x*3+1] = (byte) ((color >> 8) & 0xFF);
            curve[256*3+x*3+2] = (byte) (color & 0xFF);
        }
        bitmap.recycle();
        Algorithm.nativeSetFaceFlash(curve);
    }



    /**
     * Converts a decoded image into one byte per pixel in row-major order. The (byte) cast keeps
     * only the lowest 8 bits of the ARGB int, which is the blue channel. A failed decode is
     * logged, and that mask type is then never sent.
     */
    private static void loadMaskFile(Context context, String resName, int mask_type) {
        Bitmap bitmap = null;
        try {
            bitmap = FilterDefault.decodeBitmap(resName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(bitmap != null) {
            byte[] mask = new byte[bitmap.getWidth()*bitmap.getHeight()];
            for(int y = 0; y < bitmap.getHeight(); ++y)
                for(int x = 0; x < bitmap.getWidth(); ++x)
                    mask[y*bitmap.getWidth()+x] = (byte) bitmap.getPixel(x, y);
            Algorithm.nativeSetMask(mask, bitmap.getWidth(), bitmap.getHeight(), mask_type);
            bitmap.recycle();
        }
    }

    /**
     * Passes the skin image to nativeSetPerfectSkinMask only if it decoded as ARGB_8888. The
     * bitmap is recycled either way.
     */
    private static void loadPerfectSkinFile(Context context, String resName) {
        Bitmap bitmap = null;
        bitmap = FilterDefault.decodeBitmap(resName, Bitmap.Config.ARGB_8888);
        Log.i("bitmap.getConfig() = ",  bitmap.getConfig()+"");
        if(bitmap.getConfig() == Bitmap.Config.ARGB_8888) 
            Algorithm.nativeSetPerfectSkinMask(bitmap);
        bitmap.recycle();
    }

    //本地检测人脸
    public void processImage(Bitmap bitmap, FaceDetect faceDetect, FaceBeautyProcess.Config config)
    {
        // Makes sure the static assets are loaded. The prepared guard makes this cheap after the
        // first call.
        initial(FilterDefault.main_Context);
        // The face branch needs at least one face and one eye, and uses only the first face, left
        // eye, right eye and mouth. Otherwise only smoothing runs, with sigma 1 + width*0.7/100
        // (8.0 for an image 1000 pixels wide), followed by global whitening.
        if(faceDetect.getFaces().size() > 0 && faceDetect.getEyes().size() > 0)
        {
            // Handed over before smoothFace runs, so the native side receives the picture before
            // it is smoothed.
            setImageForRemovingMoles(bitmap);   //检测痘痘保存原始图片
            
            Rect face = faceDetect.getFaces().get(0);
            Rect leftEye = faceDetect.getLeftEyes().get(0);
            Rect rightEye = faceDetect.getRightEyes().get(0);
            // The smoothing that follows uses a sigma that grows with face width: a face 250
            // pixels wide gives 1.0 + 2.5 = 3.5.
            Rect mouth= faceDetect.getMouths().get(0);  

            // 平滑
            smoothFace(bitmap, config,1.0+face.width()/100.0);
            //祛痘和修饰眼睛
            if (!PhoneProperty.instance().isCloseFaceBeautyLightPouchAndRemoveMoles())
            {
				try{ 
					// Eye locations, pouch masks, eye outlines and the blemish mask are built only
					// on the first call after cleanup. They are reused afterwards, even if the
					// bitmap changes.
					if(!mPrepareLightPouchAndRemoveMoles)
					{
						try
						{
							// nativeGetEyeLocation fills x, y, width and height for the left eye,
							// then for the right. The lines below turn them into right/bottom
							// rectangles.
							int [] eyeArray = new int[8];
							nativeGetEyeLocation(eyeArray, bitmap, leftEye, rightEye);
							leftEyeLocation = new Rect();
							rightEyeLocation = new Rect();
							leftEyeLocation.left = eyeArray[0];
							leftEyeLocation.top = eyeArray[1];
							leftEyeLocation.right = eyeArray[0] + eyeArray[2];
							leftEyeLocation.bottom = eyeArray[1] + eyeArray[3];
							rightEyeLocation.left = eyeArray[4];
							rightEyeLocation.top = eyeArray[5];
							rightEyeLocation.right = eyeArray[4] + eyeArray[6];
							rightEyeLocation.bottom = eyeArray[5] + eyeArray[7];
							// Uses the refined eye boxes, not the detector's, to get the 36-int
							// pouch layout.
							nativeGetPouchMaskPointsAndRect(pouchArray, leftEyeLocation, rightEyeLocation);
							drawLightPouchMask(pouchArray);
						}
						catch(Exception e)
						{

						}
						catch (OutOfMemoryError e)
						{
							e.printStackTrace();
						}
						//修饰眼睛，提亮双眼
						drawLightEyeMask(leftEyeLocation,rightEyeLocation,bitmap.getWidth(),bitmap.getHeight());
						//单独创建一次祛痘mask                    
						try
						{
							// The bitmap argument only gives the mask its size. This call also
							// replaces face_rect. The mask is kept only as JPEG bytes and the
							// bitmap is recycled, so each later use decodes it again.
							Bitmap facemask = createFaceMolesMask(leftEyeLocation,rightEyeLocation,face,mouth,bitmap                                       );
							facemaskByte = getBitmapByte(facemask);
							Log.i("getBitmapByte ", "facemaskByte length = " + facemaskByte.length);
							facemask.recycle();
						}
						catch (OutOfMemoryError e)
						{
							e.printStackTrace();
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}

						// Reached only when no exception escaped to the outer catch. If
						// drawLightEyeMask throws, for example because an eye location was never
						// assigned, the flag stays false and the whole preparation is retried on
						// the next call.
						mPrepareLightPouchAndRemoveMoles = true;
					}
					// Pouch lighting needs both pouch masks, which exist only if
					// drawLightPouchMask finished.
					if(pouchArray != null && leftEyeMaskByte != null && rightEyeMaskByte != null && config.light_pouch_mag > 0.0)
					{
						//light_pouch_mask
						poutchCnt++;
						// The counter rises before the call, so the first pass after cleanup sends
						// 1.
						lightPouch(bitmap,pouchArray,config.light_pouch_mag,face,leftEye,rightEye,mouth,poutchCnt);                    
					}
					//light_eye_mag
					if(eye1Outline2 != null && eye2Outline2 != null && config.light_eye_mag > 0.0)
					{
						// The outlines exist once drawLightEyeMask has run. lightEye draws a fresh
						// full-size mask from them each time.
						lightEye(bitmap, config.light_eye_mag);
					}
					//remove_moles
					if(facemaskByte != null && config.remove_moles_mag > 0.0 && face_rect.width()*face_rect.height() >= 40*40)
					{                    
						// Runs only when face_rect covers at least 1600 pixels, e.g. 40 by 40. The
						// mask is decoded from JPEG on each call and recycled after use.
						Bitmap facemask = getBitmapFromByte(facemaskByte);
						RemoveMoles(bitmap,facemask,face_rect,config.remove_moles_mag);
						facemask.recycle();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
						catch(OutOfMemoryError e)
				{
					e.printStackTrace();
				}
			}//if (!PhoneProperty.instance().isCloseFaceBeautyLightPouchAndRemoveMoles())
			//瘦脸
            nativeFaceProcess_slimFace_enlargeEye(bitmap, face, leftEye, rightEye,config);   
            //native nativeSkinColorAndTone
            if(config.needwhitenAndColorfulFace)
                nativeFaceProcess_SkinColor_Tone(bitmap, face, leftEye, rightEye,mouth,config);
            //补光
            if(config.face_flash>0.0)
                faceFlash(bitmap,config);
        } else {
            //平滑
            smoothFace(bitmap, config, 1+bitmap.getWidth()*0.7/100);
        }
        
        // Whole-image whitening runs in both branches, after all the face steps.
        if(config.globalwhiten_mag > 0.0)
            Algorithm.nativeGlobalWhiten(bitmap, config.globalwhiten_mag);

        Algorithm.nativePrintTime();
    }

    /**
     * Converts Android's left/top/right/bottom form to the x, y, width, height form that MRect
     * takes. For example, Rect(10,20,50,80) becomes MRect(10,20,40,60).
     */
    static MRect toMRect(Rect     rc) { return new MRect(rc.left, rc.top, rc.width(), rc.height()); }


    private static void slimFaceRect(Bitmap src, Rect faceRect, Config config) {
        MRect face = toMRect(faceRect);
        Algorithm.nativeSlimFace(src, face, config.slim_face_mag);
    }

    private static void enlargeEye(Bitmap src, Rect leftEyeRc, Rect rightEyeRc, Config config) {
        MRect lefteye = toMRect(leftEyeRc);
        MRect righteye = toMRect(rightEyeRc);
        Algorithm.nativeEnlargeEye(src, lefteye, righteye, config.enlarge_eye_mag);
        
    }
    
    /**
     * Repeats the check processImage already makes, so a direct call with face_flash at 0 or below
     * does nothing.
     */
    private static void faceFlash(Bitmap dst, Config config ) {
        if(config.face_flash > 0.0)
            Algorithm.nativeFaceFlash(dst, 1, config.face_flash);
    }
    
    private static void globalTemperature(Bitmap src, Config config) {
        Algorithm.nativeTemperature(src, config.skin_color_mag);

    }
    /**
     * Skips the native call only when both slimming and enlarging are 0 or below. Otherwise both
     * strengths go into one call, so one of them may be 0.
     */
    private static void 
    nativeFaceProcess_slimFace_enlargeEye(Bitmap src, Rect faceRect, Rect leftEyeRc, Rect rightEyeRc, Config config) {
        if(config.slim_face_mag > 0.0 || config.enlarge_eye_mag > 0.0) {
            MRect face = toMRect(faceRect);
            
            MRect lefteye = toMRect(leftEyeRc);
            MRect righteye = toMRect(rightEyeRc);

            Algorithm.nativeSlimFaceAndEnlargeEye(src, config.slim_face_mag, config.enlarge_eye_mag, face, lefteye, righteye);
        }
    }    
    
    /**
     * Always runs when called. processImage gates it on needwhitenAndColorfulFace rather than on
     * the strengths.
     */
    private static void 
    nativeFaceProcess_SkinColor_Tone(Bitmap src, Rect faceRect, Rect leftEyeRc, Rect rightEyeRc,Rect mouthRc, Config config) {
        MRect face = toMRect(faceRect);        
        MRect lefteye = toMRect(leftEyeRc);
        MRect righteye = toMRect(rightEyeRc);
        MRect mouth = toMRect(mouthRc);        
        Algorithm.nativeSkinColorAndTone(src, config.skin_color_mag, config.skin_tone_mag, face, lefteye, righteye,mouth);
    } 
    
    
    /**
     * Converts both eye boxes and lets the native call fill the array that drawLightPouchMask then
     * decodes.
     */
    private static void nativeGetPouchMaskPointsAndRect(int [] array, Rect leftEyeRc, Rect rightEyeRc)
    {
        MRect lefteye = toMRect(leftEyeRc);
        MRect righteye = toMRect(rightEyeRc);
        Algorithm.nativeGetPouchMaskPointsAndRect(array, lefteye, righteye);    
    }
    /**
     * The native call writes eight ints into array, which processImage reads as two x, y, width,
     * height boxes.
     */
    private static void nativeGetEyeLocation(int [] array, Bitmap src, Rect leftEyeRc, Rect rightEyeRc)
    {
        MRect lefteye = toMRect(leftEyeRc);
        MRect righteye = toMRect(rightEyeRc);
        Algorithm.nativeGetEyeLocation(array,src,lefteye, righteye);    
    }
    /**
     * Decodes the pouch array. Indices 0 to 3 and 4 to 7 are the left and right rectangles as x,
     * y, width, height; 8 to 21 are seven left points as x,y pairs, and 22 to 35 are seven right
     * points. Each side becomes a polygon mask stored as JPEG bytes, and its rectangle is kept in
     * the leftEye or rightEye field for nativeLightPouch.
     */
    private void drawLightPouchMask(int[] pouchArray)
    {
        Rect leftPouchRect = new Rect();
        Rect rightPouchRect = new Rect();  
        leftPouchRect.left = pouchArray[0];
        leftPouchRect.top = pouchArray[1];     
      leftPouchRect.right = pouchArray[0] + pouchArray[2];                    
        leftPouchRect.bottom = pouchArray[1] + pouchArray[3];

        rightPouchRect.left = pouchArray[4];
        rightPouchRect.top = pouchArray[5];    
        rightPouchRect.right = pouchArray[4] + pouchArray[6];        
        rightPouchRect.bottom = pouchArray[5] + pouchArray[7];
        // index carries over from the first loop into the second, so the right points start at 22.
        int index = 8;
        Point[] leftPouchPathPoints = new Point[7];
        int i = 0;
        for(i= 0;  i < 7;  i++)
        {
            leftPouchPathPoints[i] = new Point(pouchArray[index], pouchArray[index + 1]);
            index += 2;    
        }
        Point[] rightPouchPathPoints = new Point[7];
        for(i= 0;  i < 7;  i++)
        {
            rightPouchPathPoints[i] = new Point(pouchArray[index], pouchArray[index + 1]);
            index += 2;    
        }
        leftEyeMaskByte = getBitmapByte(drawSingleEyeMask(leftPouchRect, leftPouchPathPoints));
        rightEyeMaskByte = getBitmapByte(drawSingleEyeMask(rightPouchRect, rightPouchPathPoints));
        leftEye = toMRect(leftPouchRect);
        rightEye = toMRect(rightPouchRect);
    }

    /**
     * Does nothing when smooth_skin_mag is 0 or below. The filter route works in two stages cached
     * in fields. First, the temp filter runs on a copy of the first bitmap and is kept in
     * gaussBakImge. Then the final filter runs on a fresh copy of that cache with the strength and
     * the current bitmap, and its result overwrites bitmap.
     */
    private void smoothFace(Bitmap bitmap, Config config, double sigma)
    {
        if(config.smooth_skin_mag > 0.0)
        {
            if (config.useSmoothenWithGpu)
            {
                Face360SmoothSkinFilter fFilter = new Face360SmoothSkinFilter("faceFilter");
                BaseFilter baseFilter = null;
                Frame frames;
                // Built only once per cleanup, from whichever bitmap arrives first. Later sigma
                // values are ignored while the cache exists.
                if (gaussBakImge == null)
                {
                    baseFilter = fFilter.createTempFilter(sigma);
                    frames = new Frame();
                    gaussBakImge = QImage.Bitmap2QImage(bitmap);
                    // Runs either through the GL path (apply, render into the image, then clear
                    // the GL state) or through the filter's own CPU path. frames is cleared
                    // afterwards in both cases.
                    if(baseFilter.isGPUProcess())
                    {
                        baseFilter.ApplyGLSLFilter(false, gaussBakImge.getWidth(), gaussBakImge.getHeight());
                        baseFilter.RendProcessImage(gaussBakImge, frames);
                        baseFilter.ClearGLSL();
                    }
                    else
                    {
                        baseFilter.ApplyFilter(gaussBakImge);
                    }
                    frames.clear();
                }
                // Filters again unless partlyUpdate asks to reuse an existing result. The old
                // result is disposed before it is replaced.
                if (!config.partlyUpdate || smoothImge == null)
                {
                    if (smoothImge != null)
                        smoothImge.Dispose();
                    // Starts from the cached temp result rather than from bitmap, which reaches
                    // the final filter only as a separate argument.
                    smoothImge = gaussBakImge.CreateImageFromQImage();
                    baseFilter = fFilter.createFinalFilter((float) config.smooth_skin_mag,bitmap);
                    frames = new Frame();
                    if (baseFilter.isGPUProcess())
                    {
                        baseFilter.ApplyGLSLFilter(false, smoothImge.getWidth(), smoothImge.getHeight());
                        baseFilter.RendProcessImage(smoothImge, frames);
                        baseFilter.ClearGLSL();
                    }
                    else
                    {
                        baseFilter.ApplyFilter(smoothImge);
                    }
                    frames.clear();
                }
                // Writes the smoothed result back into the caller's bitmap, which is how smoothing
                // takes effect.
                smoothImge.ToBitmap(bitmap);
            }
            else
            {
                // sigma is truncated here, so 3.5 becomes 3.
                Algorithm.nativeSmoothSkinFull(bitmap, config.smooth_skin_mag, (int)sigma); 
            }
        }
    }
    /**
     * Decodes both pouch masks from JPEG and passes them to nativeLightPouch. Alongside go the
     * leftEye and rightEye fields (the pouch rectangles, not the leftEyeRc and rightEyeRc
     * arguments) and the converted face, eye and mouth boxes. The masks are recycled afterwards,
     * and pouchArray itself is not read here.
     */
    private void lightPouch(Bitmap src,int [] pouchArray,double eyePouchMag,Rect faceRect,Rect leftEyeRc, Rect rightEyeRc,Rect mouthRc,int pouthcnt)
    {
        Bitmap leftEyeMask = getBitmapFromByte(leftEyeMaskByte);
        Bitmap rightEyeMask = getBitmapFromByte(rightEyeMaskByte);
        MRect face = toMRect(faceRect);        
        MRect lefteye = toMRect(leftEyeRc);
        MRect righteye = toMRect(rightEyeRc);
        MRect mouth = toMRect(mouthRc);
        Algorithm.nativeLightPouch(src,leftEyeMask,rightEyeMask,leftEye,rightEye,eyePouchMag, face, lefteye,righteye,mouth,pouthcnt);    
        leftEyeMask.recycle();
        rightEyeMask.recycle();
    }
	
    /**
     * Builds a nine-point outline around each eye, turned to follow the line through both eye
     * centers, using the left eye's width and height for both eyes. Even points sit on the rotated
     * axes at 0.35 to 0.4 of the eye size. Each odd point is the integer midpoint of its
     * neighbours, pushed outward from the center by a factor of 1.0 to 1.3. The clamped bounding
     * boxes go to leftLightEye and rightLightEye.
     */
    private void drawLightEyeMask(Rect leftEyeRc, Rect rightEyeRc, int width, int height)
    {
        Point eye1 = new Point((int)(leftEyeRc.left + leftEyeRc.width()/2.0), (int)(leftEyeRc.top + leftEyeRc.height()/2.0));
        Point eye2 = new Point((int)(rightEyeRc.left + rightEyeRc.width()/2.0f), (int)(rightEyeRc.top + rightEyeRc.height()/2.0));
        int eyeW = leftEyeRc.width();
        int eyeH = leftEyeRc.height();
        // Angle of the eye line in image coordinates. Level eyes give 0, so cos is 1 and sin is 0.
        double angle = Math.atan2(1.0 * eye2.y - eye1.y, 1.0* eye2.x - eye1.x);
        eye1Outline2 = new Path();
        Point[] eye1Outline2Points = new Point[9];
       eye1Outline2Points[0] = new Point((int) (eye1.x - Math.cos(angle) * eyeW *0.4), (int) (eye1.y - Math.sin(angle) * eyeW *0.4));
       eye1Outline2Points[2] = new Point((int) (eye1.x - Math.sin(angle) * eyeH*0.35 ), (int) (eye1.y + Math.cos(angle) * eyeH*0.35));
       eye1Outline2Points[4] = new Point((int) (eye1.x + Math.cos(angle+Math.PI / 15) * eyeW *0.35), (int) (eye1.y + Math.sin(angle+Math.PI / 15) * eyeW *0.35));
       eye1Outline2Points[6] = new Point((int) (eye1.x + Math.sin(angle) * eyeH *0.35), (int) (eye1.y - Math.cos(angle) * eyeH *0.35));
       // Point 8 repeats point 0, so the last lineTo returns to the start before close.
       eye1Outline2Points[8] = new Point((int) (eye1.x - Math.cos(angle) * eyeW *0.4), (int) (eye1.y - Math.sin(angle) * eyeW *0.4));
       
        // Worked case: center (100,100), angle 0, width 40 and height 20 give point 0 = (84,100),
        // point 2 = (100,107) and midpoint (92,103). Point 1 is then (100 - 1.25*8, 100 + 1.25*3)
        // = (90,103) after truncation.
        eye1Outline2Points[1] = new Point((int) (eye1.x + 1.25*((eye1Outline2Points[0].x + eye1Outline2Points[2].x)/2 - eye1.x)), (int) (eye1.y + 1.25*((eye1Outline2Points[0].y + eye1Outline2Points[2].y)/2 - eye1.y)));
        eye1Outline2Points[3] = new Point((int) (eye1.x + 1.0*((eye1Outline2Points[2].x + eye1Outline2Points[4].x)/2 - eye1.x)), (int) (eye1.y + 1.0*((eye1Outline2Points[2].y + eye1Outline2Points[4].y)/2 - eye1.y)));        
        eye1Outline2Points[5] = new Point((int) (eye1.x + 1.25*((eye1Outline2Points[4].x + eye1Outline2Points[6].x)/2 - eye1.x)), (int) (eye1.y + 1.25*((eye1Outline2Points[4].y + eye1Outline2Points[6].y)/2 - eye1.y)));
        eye1Outline2Points[7] = new Point((int) (eye1.x + 1.3*((eye1Outline2Points[6].x + eye1Outline2Points[0].x)/2 - eye1.x)), (int) (eye1.y + 1.3*((eye1Outline2Points[6].y + eye1Outline2Points[0].y)/2 - eye1.y)));
        
        eye1Outline2.moveTo(eye1Outline2Points[0].x,eye1Outline2Points[0].y);
        for (int i = 1;i< 9;i++)
        {
            eye1Outline2.lineTo(eye1Outline2Points[i].x,eye1Outline2Points[i].y);
        }
        eye1Outline2.close();
        
        eye2Outline2 = new Path();
        Point[] eye2Outline2Points = new Point[9];
        
        // The right outline tilts its end point by PI/15 (12 degrees) the other way, mirroring
        // point 4 of the left outline. Here point 8 is computed last and again equals point 0.
        eye2Outline2Points[0] = new Point((int) (eye2.x - Math.cos(angle -  Math.PI / 15) * eyeW *0.35), (int) (eye2.y - Math.sin(angle - Math.PI / 15) * eyeW *0.35));
        eye2Outline2Points[2] = new Point((int) (eye2.x - Math.sin(angle) * eyeH *0.35 ), (int) (eye2.y + Math.cos(angle) * eyeH *0.35));
        eye2Outline2Points[4] = new Point((int) (eye2.x + Math.cos(angle ) * eyeW *0.4), (int) (eye2.y + Math.sin(angle) * eyeW *0.4));
        eye2Outline2Points[6] = new Point((int) (eye2.x + Math.sin(angle) * eyeH *0.35), (int) (eye2.y - Math.cos(angle) * eyeH *0.35));
        
        eye2Outline2Points[1] = new Point((int) (eye2.x + 1.0*((eye2Outline2Points[0].x + eye2Outline2Points[2].x)/2 - eye2.x)), (int) (eye2.y + 1.0*((eye2Outline2Points[0].y + eye2Outline2Points[2].y)/2 - eye2.y)));
        eye2Outline2Points[3] = new Point((int) (eye2.x + 1.25*((eye2Outline2Points[2].x + eye2Outline2Points[4].x)/2 - eye2.x)), (int) (eye2.y + 1.25*((eye2Outline2Points[2].y + eye2Outline2Points[4].y)/2 - eye2.y)));
        eye2Outline2Points[5] = new Point((int) (eye2.x + 1.3*((eye2Outline2Points[4].x + eye2Outline2Points[6].x)/2 - eye2.x)), (int) (eye2.y + 1.3*((eye2Outline2Points[4].y + eye2Outline2Points[6].y)/2 - eye2.y)));
        eye2Outline2Points[7] = new Point((int) (eye2.x + 1.25*((eye2Outline2Points[6].x + eye2Outline2Points[0].x)/2 - eye2.x)), (int) (eye2.y + 1.25*((eye2Outline2Points[6].y + eye2Outline2Points[0].y)/2 - eye2.y)));
        
        eye2Outline2Points[8] = new Point((int) (eye2.x - Math.cos(angle - Math.PI / 15) * eyeW *0.35), (int) (eye2.y - Math.sin(angle - Math.PI / 15) * eyeW *0.35));
        
        
        eye2Outline2.moveTo(eye2Outline2Points[0].x,eye2Outline2Points[0].y);
        for (int i = 1;i< 9;i++)
        {
            eye2Outline2.lineTo(eye2Outline2Points[i].x,eye2Outline2Points[i].y);
        }
        eye2Outline2.close();

        // Bounds of the nine points, clamped to the image. For example, a left edge of -5 becomes
        // 0, and a right edge past width becomes width.
        Rect leftEyeRect = new Rect();
        leftEyeRect = boundingRect(eye1Outline2Points);
        if(leftEyeRect.left < 0)
            leftEyeRect.left = 0;
        if(leftEyeRect.top < 0)
            leftEyeRect.top = 0;
        if(leftEyeRect.right > width)
            leftEyeRect.right = width;
        if(leftEyeRect.bottom > height)
            leftEyeRect.bottom = height;
        leftLightEye = toMRect(leftEyeRect);
        Rect rightEyeRect = new Rect();
        rightEyeRect = boundingRect(eye2Outline2Points);
        if(rightEyeRect.left < 0)
            rightEyeRect.left = 0;
        if(rightEyeRect.top < 0)
            rightEyeRect.top = 0;
        if(rightEyeRect.right > width)
            rightEyeRect.right = width;
        if(rightEyeRect.bottom > height)
            rightEyeRect.bottom = height;
        rightLightEye = toMRect(rightEyeRect);
  
    }
    /**
     * Makes a full-size mask that is black everywhere, with both eye outlines filled white and
     * anti-aliased edges. drawLightEyeMask must have set both paths first.
     */
    private Bitmap createEyeMaskBitmap(int w, int h) 
    {
        Bitmap maskImage = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(maskImage);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawColor(Color.argb(255, 0, 0, 0));
        paint.setColor(Color.argb(255, 255, 255, 255));
        canvas.drawPath(eye1Outline2, paint);
        canvas.drawPath(eye2Outline2, paint);
       return maskImage;
    }
    private static Bitmap drawSingleEyeEllipseMask(Rect SinglePouchRect)
    {
        Bitmap eyeMask = Bitmap.createBitmap(SinglePouchRect.width(), SinglePouchRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(eyeMask);
        Paint paint = new Paint();
        paint.setColor(Color.argb(255, 0, 0, 0));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawRect(SinglePouchRect, paint);
        paint.setColor(Color.argb(255, 255, 255, 255));
        Path lefEyePath = new Path();
        lefEyePath.addOval(new RectF(0, 0, SinglePouchRect.width(), SinglePouchRect.height()), Path.Direction.CW);
        canvas.drawPath(lefEyePath, paint);  
        return eyeMask;
    }
    
    /**
     * Creates a new full-size ARGB_8888 mask on every call and recycles it afterwards. The eye
     * boxes passed are the clamped outline bounds, not the detector's rectangles.
     */
    private void lightEye(Bitmap src, double eyeLightMag )
    {
        Bitmap eyeMask = createEyeMaskBitmap(src.getWidth(), src.getHeight());
        Algorithm.nativeLightEye(src,eyeMask,
                leftLightEye,rightLightEye, eyeLightMag);
        eyeMask.recycle();
    }

    /**
     * Draws a pouch-sized mask with the seven points joined into a closed white polygon. The
     * points are used as given, without subtracting the rectangle's origin.
     */
    private static Bitmap drawSingleEyeMask(Rect SinglePouchRect, Point[] PouchPathPoints)
    {
        Bitmap eyeMask = Bitmap.createBitmap(SinglePouchRect.width(), SinglePouchRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(eyeMask);
        Paint paint = new Paint();
        paint.setColor(Color.argb(255, 0, 0, 0));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawRect(SinglePouchRect, paint);
        paint.setColor(Color.argb(255, 255, 255, 255));
        Path lefEyePath = new Path();
        lefEyePath.moveTo(PouchPathPoints[0].x, PouchPathPoints[0].y);
        for (int i = 1;i< 7;i++)
        {
            lefEyePath.lineTo(PouchPathPoints[i].x, PouchPathPoints[i].y);
        }
        lefEyePath.close();
        canvas.drawPath(lefEyePath, paint);  
        return eyeMask;
    }

    private static  void
    testEyeFaceRect(Bitmap src, Rect faceRect, Rect eyeRc) {
        Canvas    canvas = new Canvas(src);
        Paint     paint  = new Paint();

        paint.setColor(Color.argb(0xFF, 0xFF, 0, 0));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(faceRect, paint);
        
        paint.setColor(Color.argb(0xFF, 0, 0xFF, 0));
        canvas.drawRect(eyeRc, paint);
    
    }
    
    
    private static void setImageForRemovingMoles(Bitmap bitmap)
    {
        Algorithm.nativeSetImageForRemovingMoles(bitmap);     
    }
    private static void RemoveMoles(Bitmap srcBitmap, Bitmap facemask, Rect faceRect, double removeMolesmag)
    {
        MRect face = toMRect(faceRect);        
        Algorithm.nativeRemoveMoles(srcBitmap, facemask,  face, removeMolesmag); 
    }
    /**
     * Draws a full-image mask: a nine-point face outline filled white, then the eyes, mouth and
     * nose filled black so they are left out. The face_mask argument is the photo itself and only
     * supplies width and height. As a side effect, face_rect is replaced with the outline's
     * clamped bounds.
     */
    private Bitmap createFaceMolesMask(Rect leftEyeRc, Rect rightEyeRc, Rect faceRc, Rect mouth, Bitmap face_mask)
    {
        Point eye1 = new Point(leftEyeRc.centerX(), leftEyeRc.centerY());        
        Point eye2 = new Point(rightEyeRc.centerX(), rightEyeRc.centerY());                
        // The mouth point sits at height/1.8 from the top of the mouth box, a little below its
        // middle, so a box 36 pixels high gives top + 20.
        Point mouse = new Point((int)((mouth.left + mouth.width()/2.0)), (int)(mouth.top + mouth.height()/1.8));
        
        double angle = Math.atan2(1.0 * eye2.y - eye1.y, 1.0* eye2.x - eye1.x);
        Point center1 = new Point((eye1.x + eye2.x)/2, (eye1.y + eye2.y)/2);
        Point center2 =  mouse;     
        // Face width is 2.38 times the distance between the eye centers, so eyes 100 apart give
        // 238. Face height is 1.2 times the detector's face height.
        int faceW = (int) (2.38 * Math.sqrt(1.0 * (eye2.x - eye1.x) * (eye2.x - eye1.x) + (eye2.y - eye1.y) * (eye2.y - eye1.y)));
        int faceH = (int)(faceRc.height() * 1.2);        
        
        // center0 lies above the eye midpoint by 0.4 of faceH along the face's vertical axis, and
        // center3 lies below the mouth by 0.25 of it. With faceH 360 and level eyes, that is 144
        // pixels up and 90 down.
        int dist = (int)(faceH * 0.4);
        Point center0 = new Point((int)(center1.x + dist * Math.sin(angle)), (int)(center1.y - dist * Math.cos(angle)));
        dist = (int)(faceH * 0.25);
        Point center3 = new Point((int)(center2.x - dist * Math.sin(angle)), (int)(center2.y + dist * Math.cos(angle)));
        
        
        Path faceOutline = new Path();
        Point[] faceOutlinePoints = new Point[9];
        // The outline runs down the left side through the forehead, eye line, mouth line and chin,
        // then back up the right side. The forehead points use 0.3 of faceW horizontally and 0.37
        // vertically, and point 8 equals point 0.
        faceOutlinePoints[0] = new Point((int)(center0.x - Math.cos(angle) * faceW *0.3), (int)(center0.y  - Math.sin(angle) * faceW*0.37));      
        faceOutlinePoints[1] = new Point((int)(center1.x - Math.cos(angle) * faceW *0.5), (int)(center1.y - Math.sin(angle) * faceW *0.5 ));        
        faceOutlinePoints[2] = new Point((int)(center2.x - Math.cos(angle) * faceW *0.4), (int)(center2.y - Math.sin(angle) * faceW *0.4 ));        
        faceOutlinePoints[3] = new Point((int)(center3.x - Math.cos(angle) * faceW *0.16 ), (int)(center3.y  - Math.sin(angle) * faceW *0.16 ));
        faceOutlinePoints[4] = new Point((int)(center3.x + Math.cos(angle) * faceW *0.16 ), (int)(center3.y  + Math.sin(angle) * faceW *0.16));
        faceOutlinePoints[5] = new Point((int)(center2.x + Math.cos(angle) * faceW *0.4), (int)(center2.y  + Math.sin(angle) * faceW *0.4)); 
        faceOutlinePoints[6] = new Point((int)(center1.x + Math.cos(angle) * faceW *0.5), (int)(center1.y  + Math.sin(angle) * faceW *0.5)); 
        faceOutlinePoints[7] = new Point((int)(center0.x + Math.cos(angle) * faceW *0.3), (int)(center0.y  + Math.sin(angle) * faceW *0.37)); 
        faceOutlinePoints[8] = new Point((int)(center0.x - Math.cos(angle) * faceW *0.3), (int)(center0.y - Math.sin(angle) * faceW *0.37));        
                

        faceOutline.moveTo(faceOutlinePoints[0].x, faceOutlinePoints[0].y);
        for (int i = 1; i < 9; i++)
        {
            faceOutline.lineTo(faceOutlinePoints[i].x, faceOutlinePoints[i].y);
        }
        faceOutline.close();  
        
        // Each eye hole is a diamond through the four ends of the rotated half-width and
        // half-height axes, both sized from the left eye box.
        int eyeW = leftEyeRc.width();
        int eyeH = leftEyeRc.height();
    
        Path leftEye = new Path();
        leftEye.moveTo((float)(eye1.x - Math.cos(angle) * eyeW * 0.5), (float)(eye1.y - Math.sin(angle) * eyeW * 0.5));
        leftEye.lineTo((float)(eye1.x + Math.sin(angle) * eyeH * 0.5), (float)(eye1.y - Math.cos(angle) * eyeH * 0.5));
        leftEye.lineTo((float)(eye1.x + Math.cos(angle) * eyeW * 0.5), (float)(eye1.y + Math.sin(angle) * eyeW * 0.5));
        leftEye.lineTo((float)(eye1.x - Math.sin(angle) * eyeH * 0.5), (float)(eye1.y + Math.cos(angle) * eyeH * 0.5));
        leftEye.lineTo((float)(eye1.x - Math.cos(angle) * eyeW * 0.5), (float)(eye1.y - Math.sin(angle) * eyeW * 0.5));
        leftEye.close();  
        Path rightEye = new Path();
        rightEye.moveTo((float)(eye2.x - Math.cos(angle) * eyeW * 0.5), (float)(eye2.y - Math.sin(angle) * eyeW * 0.5));
        rightEye.lineTo((float)(eye2.x + Math.sin(angle) * eyeH * 0.5), (float)(eye2.y - Math.cos(angle) * eyeH * 0.5));
        rightEye.lineTo((float)(eye2.x + Math.cos(angle) * eyeW * 0.5), (float)(eye2.y + Math.sin(angle) * eyeW * 0.5));
        rightEye.lineTo((float)(eye2.x - Math.sin(angle) * eyeH * 0.5), (float)(eye2.y + Math.cos(angle) * eyeH * 0.5));
        rightEye.lineTo((float)(eye2.x - Math.cos(angle) * eyeW * 0.5), (float)(eye2.y - Math.sin(angle) * eyeW * 0.5));
        rightEye.close();  
    
        int mouseW = mouth.width();
        int mouseH = mouth.height();
        Path mouseLines = new Path();
        mouseLines.moveTo((float)(mouse.x - Math.cos(angle) * mouseW * 0.5), (float)(mouse.y - Math.sin(angle) * mouseW * 0.5));      
        mouseLines.lineTo((float)(mouse.x + Math.sin(angle) * mouseH * 0.5), (float)(mouse.y - Math.cos(angle) * mouseH * 0.5));        
        mouseLines.lineTo((float)(mouse.x + Math.cos(angle) * mouseW * 0.5), (float)(mouse.y + Math.sin(angle) * mouseW * 0.5));
        mouseLines.lineTo((float)(mouse.x - Math.sin(angle) * mouseH * 0.5), (float)(mouse.y + Math.cos(angle) * mouseH * 0.5));
        mouseLines.lineTo((float)(mouse.x - Math.cos(angle) * mouseW * 0.5), (float)(mouse.y - Math.sin(angle) * mouseW * 0.5));
        mouseLines.close(); 
        Path noseLines = new Path();
        // The nose center lies a third of the way from the eye midpoint to the mouth point
        // (weights 0.33 and 0.66). The nose hole is a rotated box 0.6 of the mouth width wide and
        // 0.6 of the mouth height tall.
        Point nose = new Point((int) (0.33 * center1.x + 0.66 * center2.x), (int) (0.33 * center1.y + 0.66 * center2.y));
        Point nose1 = new Point((int) (nose.x + Math.sin(angle) * mouseH * 0.3), (int) (nose.y - Math.cos(angle) * mouseH * 0.3));
        Point nose2 = new Point((int) (nose.x - Math.sin(angle) * mouseH * 0.3), (int) (nose.y + Math.cos(angle) * mouseH * 0.3));
        noseLines.moveTo((int) (nose1.x - Math.cos(angle) * mouseW * 0.3), (int) (nose1.y - Math.sin(angle) * mouseW * 0.3));
        noseLines.lineTo((int) (nose2.x - Math.cos(angle) * mouseW * 0.3), (int) (nose2.y - Math.sin(angle) * mouseW * 0.3));
        noseLines.lineTo((int) (nose2.x + Math.cos(angle) * mouseW * 0.3), (int) (nose2.y + Math.sin(angle) * mouseW * 0.3));
        noseLines.lineTo((int) (nose1.x + Math.cos(angle) * mouseW * 0.3), (int) (nose1.y + Math.sin(angle) * mouseW * 0.3));
        noseLines.lineTo((int) (nose1.x - Math.cos(angle) * mouseW * 0.3), (int) (nose1.y - Math.sin(angle) * mouseW * 0.3));
        noseLines.close();
        
        Bitmap maskImage = Bitmap.createBitmap(face_mask.getWidth(), face_mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(maskImage);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The white fill comes first and the black holes second, so the holes win wherever they
        // overlap the outline.
        canvas.drawColor(Color.argb(255, 0,0,0));
        paint.setColor(Color.argb(255, 255,255, 255));
        
        canvas.drawPath(faceOutline, paint);
        paint.setColor(Color.argb(255, 0,0,0));
        canvas.drawPath(leftEye, paint);
        canvas.drawPath(rightEye, paint);
        canvas.drawPath(mouseLines, paint);
        canvas.drawPath(noseLines, paint);
                   
        face_rect = boundingRect(faceOutlinePoints);
        if(face_rect.left < 0)
            face_rect.left = 0;
        if(face_rect.top < 0)
            face_rect.top = 0;
        if(face_rect.right > face_mask.getWidth())
            face_rect.right = face_mask.getWidth();
        if(face_rect.bottom > face_mask.getHeight())
            face_rect.bottom = face_mask.getHeight();        
        return maskImage;
    }
    /**
     * Takes the min and max of x and y over the points and returns them as Rect(minx, miny, maxx,
     * maxy). The else-if is enough because min and max both start at point 0, so no value can be
     * below the min and above the max at once. Needs at least one point.
     */
    private static Rect boundingRect(Point[] points)
    {
        int maxx,minx;
        maxx = minx  = points[0].x;
        int maxy, miny;
        maxy = miny = points[0].y;
        for(int i = 1; i < points.length; i ++)
        {
            if(points[i].x < minx)
                minx= points[i].x;
            else if( points[i].x > maxx)
                maxx= points[i].x;
            if(points[i].y < miny)
                miny = points[i].y;
            else if(points[i].y > maxy)
                maxy = points[i].y;
        }
        return new Rect(minx, miny, maxx, maxy);
    }
    /**
     * Drops all per-face caches and the pouch counter and calls nativeCleanUp, so the next
     * processImage rebuilds masks and smoothing from its own bitmap. The static assets are not
     * reloaded, because prepared stays true.
     */
    public void cleanup() {
        mPrepareLightPouchAndRemoveMoles = false;                  
            
        if (gaussBakImge != null)
        {
            gaussBakImge.Dispose();
            gaussBakImge = null;
        }
        if (smoothImge != null)
        {
            smoothImge.Dispose();
            smoothImge = null;
        }
        if(leftEyeMaskByte != null)
            leftEyeMaskByte = null;
        if(rightEyeMaskByte != null)
            rightEyeMaskByte = null;
        leftEye = null;
        rightEye = null;
        if(eye1Outline2 != null)
            eye1Outline2 = null;
        if(eye2Outline2 != null)
            eye2Outline2 = null;
        leftLightEye = null;
        rightLightEye = null;
        leftEyeLocation = null;
        rightEyeLocation = null;
        if(facemaskByte != null)
            facemaskByte = null;
        Algorithm.nativeCleanUp();
        poutchCnt = 0;
    }
    
    /**
     * Encodes the bitmap as JPEG at quality 100. JPEG is lossy and has no alpha, so a decoded mask
     * can differ slightly from what was drawn. Closing a ByteArrayOutputStream keeps its bytes, so
     * toByteArray still returns the data after close.
     */
    private byte[] getBitmapByte(Bitmap bitmap)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try
        {
            out.flush();
            out.close();
        }
        catch (IOException e)
        {            e.printStackTrace();
        }
        return out.toByteArray();
    }
    /**
     * Returns null for null input or bytes that fail to decode. A decoded image that is not
     * ARGB_8888 is replaced by a mutable ARGB_8888 copy, and the original is recycled.
     */
    private Bitmap getBitmapFromByte(byte[] temp)
    {
        Bitmap bitmap = null;
        if(temp != null)
        {
            Bitmap stcmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);
// 非ARGB_8888的图转换为ARGB_8888的可修改副本
            if(stcmap != null && stcmap.getConfig() != Bitmap.Config.ARGB_8888)
            {
                bitmap = stcmap.copy(Bitmap.Config.ARGB_8888, true);
                stcmap.recycle();
            }
            else
                bitmap = stcmap;
        }
        return bitmap;
    }
}
