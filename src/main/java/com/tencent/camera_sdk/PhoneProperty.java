/*
 * Holds per-device camera settings in one lazily created shared object: setup code fills in flags,
 * orientation offsets and size strings through setters, and camera and rendering code reads them
 * back through getters. Most getters return the stored field as is. A few also check ApiHelper
 * platform constants (CameraInfo, SurfaceTexture) or other flags, so the value read can differ
 * from the value set. setDeviceType and setPartMatch also rewrite closeFrontFilter, so the order
 * of those calls decides its final value. Device identity is read once, as lowercase strings, when
 * the class loads.
 */
package com.tencent.camera_sdk;

import android.os.Build;

import com.tencent.gallery.common_sdk.ApiHelper;

public class PhoneProperty {

    private static final String   TAG = "PhoneProperty";
    /**
     * These Build values are lowercased once, when the class initializes. Any code matching
     * against them must compare with lowercase text: a model reported as "AB-12X" is stored as
     * "ab-12x".
     */
    public final static String         MODEL = Build.MODEL.toLowerCase();
    public final static String        DEVICE = Build.DEVICE.toLowerCase();
    public final static String  MANUFACTURER = Build.MANUFACTURER.toLowerCase();

    /**
     * The constructor is private, so instance() is the only way to get an object. All callers
     * therefore share one set of settings.
     */
    private PhoneProperty() {
    }

    /**
     * Stays null until the first instance() call. After that it holds the single object that every
     * setter and getter acts on.
     */
    private static PhoneProperty phoneProperty = null;

    /**
     * Creates the object on the first call and returns that same object on every later call. A
     * flag set through one caller's reference is therefore visible to all others.
     */
    public static PhoneProperty instance() {
        if (phoneProperty == null) {
            phoneProperty = new PhoneProperty();
        }
        return phoneProperty;
    }

    // Debug log
    private boolean showLog  = true;
    
    // 是否自定义类型
    private String  deviceType = null;
    /**
     * Written only by setDeviceType. isAdaptive() combines it with partMatch when reporting.
     */
    private boolean isAdaptive = false;

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Stores the type, and sets adaptive mode on when the type is non-null and off when it is
     * null. A null type also forces closeFrontFilter to true, overwriting any earlier
     * setCloseFrontFilter or setPartMatch. A non-null type leaves closeFrontFilter untouched.
     * Example: setPartMatch(true) followed by setDeviceType(null) leaves the front filter closed,
     * while the reverse order leaves it open.
     */
    public void setDeviceType(String type) {
        deviceType = type;
        if (type == null) {
            isAdaptive = false;
            closeFrontFilter = true;
        } else {
            isAdaptive = true;
        }
    }

    /**
     * True when a non-null device type was set or part match is on. With deviceType null but
     * setPartMatch(true) called, this still returns true.
     */
    public boolean isAdaptive() {
        return isAdaptive || partMatch;
    }

    // 是否需要限制Preview返回数据
    private boolean restrictPreviewData = false;
    public boolean isRestrictPreviewData() {
        return restrictPreviewData;
    }
    public void setRestrictPreviewData(boolean restrict) {
        restrictPreviewData = restrict;
    }
    

    private boolean supportAutoFocus = true;

    // 是否支持自动FOCUS，需要CameraInfo支持
    public boolean isSupportAutoFocus() {
        // The stored flag counts only when ApiHelper.HAS_CAMERAINFO is true. Without CameraInfo
        // this returns false even though the field defaults to true.
        return supportAutoFocus && ApiHelper.HAS_CAMERAINFO;
    }

    /**
     * Stores the raw flag only; the CameraInfo requirement is applied when isSupportAutoFocus
     * reads it.
     */
    public void setSupportAutoFocus(boolean supportAutoFocus) {
        this.supportAutoFocus = supportAutoFocus;
    }

    // ----------------------
    // 是否关闭前置滤镜
    private boolean closeFrontFilter = false;

    public boolean isCloseFrontFilter() {
        // Reports the front filter as closed if the flag is set, if CameraInfo is unavailable, or
        // if unsupportGLES20 is set. On such a platform, setCloseFrontFilter(false) alone cannot
        // make this return false.
        return closeFrontFilter || !ApiHelper.HAS_CAMERAINFO || unsupportGLES20;
    }

    /**
     * A later setDeviceType(null) sets this field to true and a later setPartMatch sets it to
     * false, so the last of these three calls wins.
     */
    public void setCloseFrontFilter(boolean closeFrontFilter) {
        this.closeFrontFilter = closeFrontFilter;
    }

    // ----------------------
    // 是否使用CPU而非GPU添加边框
    private boolean useCpuAddFrame = false;

    public boolean isUseCpuAddFrame() {
        return useCpuAddFrame;
    }

    public void setUseCpuAddFrame(boolean use) {
        this.useCpuAddFrame = use;
    }

    // -----------
    // 是否延迟显示预览视图
    private boolean delayDisplayGSLView = false;

    public boolean isDelayDisplayGSLView() {
        return delayDisplayGSLView;
    }

    public void setDelayDisplayGSLView(boolean delayDisplayGSLView) {
        this.delayDisplayGSLView = delayDisplayGSLView;
    }

    // ---------
    // 前置摄像头在滤镜下预览方向是否反转
    private boolean frontCameraReverseOritationWithFilter = false;

    public boolean isFrontCameraReverseOritationWithFilter() {
        return frontCameraReverseOritationWithFilter;
    }

    public void setFrontCameraReverseOritationWithFilter(boolean value) {
        this.frontCameraReverseOritationWithFilter = value;
    }

    // ----------
    // 是否支持zoom
    private boolean zoomSupport = true;

    public boolean isZoomSupport() {
        return zoomSupport;
    }

    public void setZoomSupport(boolean zoomSupport) {
        this.zoomSupport = zoomSupport;
    }

    private boolean equalPicAndPreviewSize = false;

    public boolean isEqualPicAndPreviewSize() {
        return equalPicAndPreviewSize;
    }

    public void setEqualPicAndPreviewSize(boolean equalPicAndPreviewSize) {
        this.equalPicAndPreviewSize = equalPicAndPreviewSize;
    }

    // 是否启用大预览数据差值上限
    private boolean useLargePreviewDiff = false;

    public boolean isUseLargePreviewDiff() {
        return useLargePreviewDiff;
    }

    public void setUseLargePreviewDiff(boolean useLargePreviewDiff) {
        this.useLargePreviewDiff = useLargePreviewDiff;
    }

    // 是否清空PreviewCallback
    private boolean clearPreviewCallback = true;

    public boolean isClearPreviewCallback() {
        return clearPreviewCallback;
    }

    public void setClearPreviewCallback(boolean clearPreviewCallback) {
        this.clearPreviewCallback = clearPreviewCallback;
    }

    // 是否使用原始Camera，仅在不支持SurfaceTexture时生效
    private boolean useOriginalCamera = false;
    public boolean isUseOriginalCamera() {
        // True only when the flag is set and the platform lacks SurfaceTexture. With
        // HAS_SURFACE_TEXTURE true, this returns false whatever was stored.
        return useOriginalCamera && !ApiHelper.HAS_SURFACE_TEXTURE;
    }
    /**
     * Stores the raw flag; the SurfaceTexture condition is applied on read.
     * setFrontCameraAdjust_me860_22, by contrast, filters at write time.
     */
    public void setUseOriginalCamera(boolean use) {
        useOriginalCamera = use;
    }    

    // 拼图尺寸是否需要调整
    private boolean puzzleSizeAdjust = false;        
    public boolean isPuzzleSizeAdjust() {
        return puzzleSizeAdjust;
    }
    public void setPuzzleSizeAdjust(boolean adjust) {
        puzzleSizeAdjust = adjust;
    }

    // 前置摄像头是否需要关闭Flash
    private boolean frontCameraCloseFlash = false;
    public boolean isFrontCameraCloseFlash() {
        return frontCameraCloseFlash;
    }
    public void setFrontCameraCloseFlash(boolean close) {
        frontCameraCloseFlash = close;
    }

    private boolean moto22SupportFrontCamera = false;
    public boolean isMoto22SupportFrontCamera() {
        return moto22SupportFrontCamera;
    }
    public void setMoto22SupportFrontCamera(boolean support) {
        moto22SupportFrontCamera = support;
    }

    // 仅在不支持CameraInfo时生效
    private boolean frontCameraAdjust_me860_22 = false;
    public boolean isFrontCameraAdjust_me860_22() {
        return frontCameraAdjust_me860_22;
    }
    public void setFrontCameraAdjust_me860_22(boolean adjust) {
        // The CameraInfo check happens here, at write time. When HAS_CAMERAINFO is true,
        // setFrontCameraAdjust_me860_22(true) stores false, so the getter returns the field
        // without further checks.
        frontCameraAdjust_me860_22 = adjust && !ApiHelper.HAS_CAMERAINFO;
    }

    // 是否部分匹配机型
    private boolean partMatch = false;
    /**
     * Returns only the stored flag. isAdaptive() also reports true whenever this is true.
     */
    public boolean isPartMatch() {
        return partMatch;
    }
    /**
     * Besides storing the flag, this clears closeFrontFilter on every call, even when match is
     * false. A later setDeviceType(null) sets it back to true.
     */
    public void setPartMatch(boolean match) {
        this.partMatch = match;
        closeFrontFilter = false;
    }

    /**
     * These four control flags default to true. Each stays on unless its setter is called with
     * false, and the getters return them unchanged.
     */
    private boolean useSystemControl = true;
    private boolean useMediaControl = true;
    private boolean useRingControl = true;
    private boolean useEpsilon = true;

    public void setUseSystemControl(boolean useSystemConrol) {
        this.useSystemControl = useSystemConrol;
    }
    public void setUseMediaControl(boolean useMediaControl) {
        this.useMediaControl = useMediaControl;
    }
    public void setUseRingControl(boolean useRingControl) {
        this.useRingControl = useRingControl;
    }

    public boolean isUseSystemControl() {
        return useSystemControl;
    }
    public boolean isUseMediaControl() {
        return useMediaControl;
    }
    public boolean isUseRingControl() {
        return useRingControl;
    }

    public boolean isUseEpsilon() {
        return useEpsilon;
    }
    public void setUseEpsilon(boolean use) {
        useEpsilon = use;
    }



    // 用来微调预览帧的方向
    private int previewOrientation23 = 0;
    /**
     * The back and front offsets are independent, start at 0, and are stored exactly as given. No
     * range or multiple-of-90 check is applied, so the reader must handle whatever value is set.
     */
    private int frontPreviewOrientation23 = 0;
    public void setPreviewOrientation23(int degree) {
        previewOrientation23 = degree;
    }
    public int getPreviewOrientation23() {
        return previewOrientation23;
    }
    public void setFrontPreviewOrientation23(int degree) {
        frontPreviewOrientation23 = degree;
    }
    public int getFrontPreviewOrientation23() {
        return frontPreviewOrientation23;
    }

    private boolean frontCameraPreviewRotate90 = false;

    // 前置摄像头预览数据是否旋转90度
    public boolean isFrontCameraPreviewRotate90() {
        // Returns the stored flag with no platform check, unlike the getters that consult
        // ApiHelper.
        return frontCameraPreviewRotate90;
    }

    public void setFrontCameraPreviewRotate90(boolean rotate) {
        frontCameraPreviewRotate90 = rotate;
    }
    
    private boolean gpuWorkaroundForTU880 = false;
    public boolean isGpuWorkaroundForTU880() {
        return gpuWorkaroundForTU880;
    }
    public void setGpuWorkaroundForTU880(boolean tu880) {
        gpuWorkaroundForTU880 = tu880;
    }

    // 仅在支持SurfaceTexture时生效
    private boolean blueScreen = true;
    public boolean isBlueScreen() {
        // True only when the flag is set and the platform has SurfaceTexture. Because the field
        // defaults to true, this reports true by default on such platforms and false on any other.
        return blueScreen && ApiHelper.HAS_SURFACE_TEXTURE;
    }
    /**
     * Stores the raw value; the SurfaceTexture condition is applied only when isBlueScreen reads
     * it.
     */
    public void setBlueScreen(boolean screen) {
        blueScreen = screen;
    }

    // 是否使用CPU解码YUV
    private boolean useCPUDecodeYUV = false;
    public boolean isUseCPUDecodeYUV() {
        return useCPUDecodeYUV;
    }
    public void setUseCPUDecodeYUV(boolean cpu) {
        useCPUDecodeYUV = cpu;
    }
    
    private boolean frontCameraEnabled = true;
    public boolean isFrontCameraEnabled() {
        return frontCameraEnabled;
    }
    
    public void setFrontCameraEnabled(boolean enabled) {
        frontCameraEnabled = enabled;
    }

    // 是否使用小尺寸图片
    private boolean smallPicture = false;

    /**
     * Writes the same field that isUseSmallPicture reads, despite the different method names.
     */
    public void setSmallPicture(boolean bUse) {
        smallPicture = bUse;
    }

    public boolean isUseSmallPicture() {
        return smallPicture;
    }

    // 前置摄像头预览尺寸
    private String frontPreviewSize = null;

    /**
     * Stores the string as given, including null. No parsing or validation happens here, so its
     * format is whatever the code reading getFrontPreviewSize expects.
     */
    public void setFrontpreviewsize(String previewSize) {
        frontPreviewSize = previewSize;
    }

    public String getFrontPreviewSize() {
        return frontPreviewSize;
    }
    
    // 是否启用触摸拍照提示
    private boolean enabledTouchPictureTips = true;
    public boolean isEnabledTouchPictureTips() {
        return enabledTouchPictureTips;
    }
    public void setEnabledTouchPictureTips(boolean enabled) {
        enabledTouchPictureTips = enabled;
    }

    // 是否不使用SurfaceTexture
    private boolean notUseSurfaceTexture = false;
    public boolean isNotUseSurfaceTexture() {
        return notUseSurfaceTexture;
    }

    public void setNotUseSurfaceTexture(boolean bUse) {
        notUseSurfaceTexture = bUse;
    }

    // ------------------------------------------------------------------
    // ---------------后置摄像头拍照旋转角度配置(4.0)#Start-------------------
    // ------------------------------------------------------------------

    private int backPhotoRotateDegree_40_0 = 0;

    /**
     * The four back-camera degree values in this group each have their own field, setter and
     * getter, keyed by the suffixes 0, 90, 180 and 270. All start at 0 and are stored without
     * range checks. Nothing in this class picks among them, so the caller must call the pair whose
     * suffix matches its current angle.
     */
    public void setBackPhotoRotateDegree_40_0(int degree) {
        backPhotoRotateDegree_40_0 = degree;
    }

    public int getBackPhotoRotateDegree_40_0() {
        return backPhotoRotateDegree_40_0;
    }

    // ---
    private int backPhotoRotateDegree_40_90 = 0;

    public void setBackPhotoRotateDegree_40_90(int degree) {
        backPhotoRotateDegree_40_90 = degree;
    }

    public int getBackPhotoRotateDegree_40_90() {
        return backPhotoRotateDegree_40_90;
    }

    // ---
    private int backPhotoRotateDegree_40_180 = 0;

    public void setBackPhotoRotateDegree_40_180(int degree) {
        backPhotoRotateDegree_40_180 = degree;
    }

    public int getBackPhotoRotateDegree_40_180() {
        return backPhotoRotateDegree_40_180;
    }

    // ---
    private int backPhotoRotateDegree_40_270 = 0;

    public void setBackPhotoRotateDegree_40_270(int degree) {
        backPhotoRotateDegree_40_270 = degree;
    }

    public int getBackPhotoRotateDegree_40_270() {
        return backPhotoRotateDegree_40_270;
    }

    // ------------------------------------------------------------------
    // ---------------后置摄像头拍照旋转角度配置(4.0)#END-------------------
    // ------------------------------------------------------------------

    // ------------------------------------------------------------------
    // ---------------前置摄像头拍照旋转角度配置(4.0)#Start-------------------
    // ------------------------------------------------------------------

    private int frontPhotoRotateDegree_40_0 = 0;

    /**
     * These four front-camera values mirror the back-camera group above. Each is independent,
     * starts at 0, and is stored exactly as given.
     */
    public void setFrontPhotoRotateDegree_40_0(int degree) {
        frontPhotoRotateDegree_40_0 = degree;
    }

    public int getFrontPhotoRotateDegree_40_0() {
        return frontPhotoRotateDegree_40_0;
    }

    // ---
    private int frontPhotoRotateDegree_40_90 = 0;

    public void setFrontPhotoRotateDegree_40_90(int degree) {
        frontPhotoRotateDegree_40_90 = degree;
    }

    public int getFrontPhotoRotateDegree_40_90() {
        return frontPhotoRotateDegree_40_90;
    }

    // ---
    private int frontPhotoRotateDegree_40_180 = 0;

    public void setFrontPhotoRotateDegree_40_180(int degree) {
        frontPhotoRotateDegree_40_180 = degree;
    }

    public int getFrontPhotoRotateDegree_40_180() {
        return frontPhotoRotateDegree_40_180;
    }

    // ---
    private int frontPhotoRotateDegree_40_270 = 0;

    public void setFrontPhotoRotateDegree_40_270(int degree) {
        frontPhotoRotateDegree_40_270 = degree;
    }

    public int getFrontPhotoRotateDegree_40_270() {
        return frontPhotoRotateDegree_40_270;
    }

    // ------------------------------------------------------------------
    // ---------------前置摄像头拍照旋转角度配置(4.0)#END-------------------
    // ------------------------------------------------------------------

    // ------------------------------------------------------------------
    // ---------------后置摄像头拍照旋转角度配置(2.3)#Start-------------------
    // ------------------------------------------------------------------

    private int backPhotoRotateDegree_23_0 = 0;

    /**
     * Same four-suffix layout as the groups above, in a separate set of fields. Setting one group
     * never changes the values in another.
     */
    public void setBackPhotoRotateDegree_23_0(int degree) {
        backPhotoRotateDegree_23_0 = degree;
    }

    public int getBackPhotoRotateDegree_23_0() {
        return backPhotoRotateDegree_23_0;
    }

    // ---
    private int backPhotoRotateDegree_23_90 = 0;

    public void setBackPhotoRotateDegree_23_90(int degree) {
        backPhotoRotateDegree_23_90 = degree;
    }

    public int getBackPhotoRotateDegree_23_90() {
        return backPhotoRotateDegree_23_90;
    }

    // ---
    private int backPhotoRotateDegree_23_180 = 0;

    public void setBackPhotoRotateDegree_23_180(int degree) {
        backPhotoRotateDegree_23_180 = degree;
    }

    public int getBackPhotoRotateDegree_23_180() {
        return backPhotoRotateDegree_23_180;
    }

    // ---
    private int backPhotoRotateDegree_23_270 = 0;

    public void setBackPhotoRotateDegree_23_270(int degree) {
        backPhotoRotateDegree_23_270 = degree;
    }

    public int getBackPhotoRotateDegree_23_270() {
        return backPhotoRotateDegree_23_270;
    }

    // ------------------------------------------------------------------
    // ---------------后置摄像头拍照旋转角度配置(2.3)#END-------------------
    // ------------------------------------------------------------------

    // ------------------------------------------------------------------
    // ---------------前置摄像头拍照旋转角度配置(2.3)#Start-------------------
    // ------------------------------------------------------------------

    private int frontPhotoRotateDegree_23_0 = 0;

    /**
     * The last front-camera group, independent of the three above. Each value defaults to 0 and is
     * returned exactly as set.
     */
    public void setFrontPhotoRotateDegree_23_0(int degree) {
        frontPhotoRotateDegree_23_0 = degree;
    }

    public int getFrontPhotoRotateDegree_23_0() {
        return frontPhotoRotateDegree_23_0;
    }

    // ---
    private int frontPhotoRotateDegree_23_90 = 0;

    public void setFrontPhotoRotateDegree_23_90(int degree) {
        frontPhotoRotateDegree_23_90 = degree;
    }

    public int getFrontPhotoRotateDegree_23_90() {
        return frontPhotoRotateDegree_23_90;
    }

    // ---
    private int frontPhotoRotateDegree_23_180 = 0;

    public void setFrontPhotoRotateDegree_23_180(int degree) {
        frontPhotoRotateDegree_23_180 = degree;
    }

    public int getFrontPhotoRotateDegree_23_180() {
        return frontPhotoRotateDegree_23_180;
    }

    // ---
    private int frontPhotoRotateDegree_23_270 = 0;

    public void setFrontPhotoRotateDegree_23_270(int degree) {
        frontPhotoRotateDegree_23_270 = degree;
    }

    public int getFrontPhotoRotateDegree_23_270() {
        return frontPhotoRotateDegree_23_270;
    }

    // 释放相机前是否关闭自动对焦
    private boolean closeAutoFocusBeforeRelease = false;
    public boolean isCloseAutoFocusBeforeRelease() {
        return closeAutoFocusBeforeRelease;
    }
    public void setCloseAutoFocusBeforeRelease(boolean autofocus) {
        closeAutoFocusBeforeRelease = autofocus;
    }

    // 点击对焦后是否取消自动对焦
    private boolean cancelAutoFocusAfterTaptoFocus = true;
    public boolean isCancelAutoFocusAfterTaptoFocus() {
        return cancelAutoFocusAfterTaptoFocus;
    }

    public void setCancelAutoFocusAfterTaptoFocus(boolean cancel) {
        cancelAutoFocusAfterTaptoFocus = cancel;
    }


    // 是否是高性能GPU
    private boolean highCapabilityGPU = true;
    public boolean isHighCapabilityGPU() {
        return highCapabilityGPU;
    }
    public void setHighCapabilityGPU(boolean cap) {
        highCapabilityGPU = cap;
    }



    // 是否使用CopySurfaceTexture
    private boolean useCopySurfaceTexture = true;
    public boolean isUseCopySurfaceTexture() {
        return useCopySurfaceTexture;
    }
    public void setUseCopySurfaceTexture(boolean texture) {
        useCopySurfaceTexture = texture;
    }

    // 需要忽略的图片尺寸
    private String ignorePicSize = null;
    /**
     * Stored verbatim, and null by default. This class neither parses nor validates the text, so
     * the reader of getIgnorePicSize decides its format.
     */
    public void setIgnorePicSize(String size) {
        ignorePicSize = size;
    }
    public String getIgnorePicSize() {
        return ignorePicSize;
    }

    // 是否没有前置摄像头
    private boolean noFrontCamera = false;
    /**
     * Kept separately from frontCameraEnabled. The two flags are not linked here, so setting one
     * leaves the other as it was.
     */
    public boolean isNoFrontCamera() {
        return noFrontCamera;
    }
    public void setNoFrontCamera(boolean noFrontCamera) {
        this.noFrontCamera = noFrontCamera;
    }

    // 是否强制区域对焦
    private boolean forceAreaFocus = false;
    public boolean isForceAreaFocus() {
        return forceAreaFocus;
    }
    public void setForceAreaFocus(boolean forceAreaFocus) {
        this.forceAreaFocus = forceAreaFocus;
    }

    // 按屏幕方向对orientation做的调整值，其它方向返回0
    private int adjustOrientation_0   = 0;
    private int adjustOrientation_90  = 0;
    private int adjustOrientation_180 = 0;
    private int adjustOrientation_270 = 0;
    /**
     * Looks up the configured adjustment for an exact angle. Only 0, 90, 180 and 270 match; the
     * input is not normalized first. Example: after setAdjustOrientation_90(180),
     * getAdjustOrientation(90) returns 180, while getAdjustOrientation(450) and
     * getAdjustOrientation(-270) both return 0.
     */
    public int getAdjustOrientation(int orientation) {
        // Result when no case matches, and also the default for every matched case until its
        // setter is called.
        int adjust = 0;
        switch (orientation) {
        case 0:
            adjust = adjustOrientation_0;
            break;
        case 90:
            adjust = adjustOrientation_90;
            break;
        case 180:
            adjust = adjustOrientation_180;
            break;
        case 270:
            adjust = adjustOrientation_270;
            break;
        }
        return adjust;
    }
    public void setAdjustOrientation_0(int adjust) {
        adjustOrientation_0 = adjust;
    }
    public void setAdjustOrientation_90(int adjust) {
        adjustOrientation_90 = adjust;
    }
    public void setAdjustOrientation_180(int adjust) {
        adjustOrientation_180 = adjust;
    }
    public void setAdjustOrientation_270(int adjust) {
        adjustOrientation_270 = adjust;
    }

    // 前置摄像头是否需要翻转 (default: true)
    private boolean frontNeedFlip = true;
    public void setFrontNeedFlip(boolean needFlip) {
        frontNeedFlip = needFlip;
    }
    public boolean getFrontNeedFlip() {
        return frontNeedFlip;
    }

    private boolean s3Focus = false;
    public boolean isS3Focus() {
        return s3Focus;
    }
    public void setS3Focus(boolean adjust) {
        s3Focus = adjust;
    }

    // 是否不支持OpenGL ES 2.0
    private boolean unsupportGLES20 = false;
    /**
     * Also read by isCloseFrontFilter, so this flag affects front-filter behaviour as well as its
     * own getter.
     */
    public boolean isUnsupportGlES20() {
        return unsupportGLES20;
    }
    /**
     * Setting true makes isCloseFrontFilter() return true regardless of the closeFrontFilter field
     * or the setDeviceType and setPartMatch calls.
     */
    public void setUnsupportGLES20(boolean value) {
        unsupportGLES20 = value;
    }

    // 是否需要重置声音
    private boolean needResetSound = false;
    public boolean isNeedResetSound() {
        return needResetSound;
    }
    public void setNeedResetSound(boolean value) {
        needResetSound = value;
    }

    // 是否同步startPreview
    private boolean startPreviewSync = false;
    public boolean isStartPreviewSync() {
        return startPreviewSync;
    }
    public void setStartPreviewSync(boolean value) {
        startPreviewSync = value;
    }
    
    // 是否禁止取消自动对焦, default: false
    private boolean disenableCancelAutoFocus = false;
    /**
     * Independent of cancelAutoFocusAfterTaptoFocus; this class does not combine the two, so both
     * can be true at once and callers must decide which takes priority.
     */
    public boolean isDisenableCancelAutoFocus() {
        return disenableCancelAutoFocus;
    }
    public void setDisenableCancelAutoFocus(boolean value) {
        disenableCancelAutoFocus = value;
    }

    // 美颜曲线类型（0: 默认）
    private int faceBeautyType = 0;
    public int getFaceBeautyType() {
        return faceBeautyType;
    }

    // 是否关闭美颜的眼袋提亮与祛痘
    private boolean closeFaceBeautyLightPouchAndRemoveMoles = false;
    public boolean isCloseFaceBeautyLightPouchAndRemoveMoles() {
        return closeFaceBeautyLightPouchAndRemoveMoles;
    }
}
