/*
 * Holds global mutable flags that KapalaiAdapterUtil reads for camera and gallery workarounds. The
 * field initializers set the defaults. The static block then lower-cases the manufacturer, picks
 * one maker branch by substring match, and passes the lower-cased model to that maker's update
 * method on MoblieModelConfig. Field initializers run before the static block because they come
 * earlier in the source, so any flag changes made by the update survive.
 */
package com.tencent.zebra.util.kapalaiadapter;

import android.os.Build;

// Per-device camera workaround flags, adjusted by manufacturer and model at load time.

public class MobileIssueSettings {
    
    /**
     * These values stay in force for any device whose manufacturer matches none of the branches
     * below.
     */
    public static boolean isDefaultSupported_FLASH_MODE_LIST_Success = true;
    public static boolean  isVerifyNoFlash = false;
    public static boolean isSupportFlashAutoFocus = true;
    public static boolean isSupportFrontCamera = true;
    public static boolean  is2_2SupportFrontCamera = false;
    public static boolean isFrontNeedFlip = true;
    public static boolean isNeedFronPhotoRotateDegree_0 = false;
    public static boolean cameraCloseFlash = false;
    public static boolean frontCameraCloseFlash = false;
    public static boolean  isAdapterAlbumThumbPath = false;
    public static boolean isAdapterFilterAlbumThumbPath = false;
    public static boolean isBackPhotoRotateDegree = false;
    public static boolean isBackPhotoRotateDegree_H = false;
    /**
     * KapalaiAdapterUtil subtracts these offsets from the photo rotation only while the matching
     * isBackPhotoRotateDegree flag is true; an offset of 0 leaves the rotation unchanged.
     */
    public static int backPhotoRotateDegree = 0;
    public static int backPhotoRotateDegree_H = 0;
    public static int backPhotoRotateDegree_90 = 90;
    public static int backPhotoRotateDegree_180 = 180;
    public static int backPhotoRotateDegree_270 = 270;
    public static boolean isNeedBackPhotoRotateDegree_0 = false;
    public static boolean isNeedResetZoomSupport = false;
    public static boolean isNeedOtherLauncherSupport = false;
    public static boolean isNeedAutoFocusDelay = false;
    
    static
    {
        // Lower-casing lets the substring tests match any capitalisation, so "Samsung" becomes
        // "samsung".
        final String MODEL= Build.MODEL.toLowerCase();
        final String MANUFACTURER= Build.MANUFACTURER.toLowerCase();
        //1.samsung
        if (MANUFACTURER.indexOf("samsung") >= 0) {
            // Branches are tested in order and only the first match runs, so a manufacturer string
            // containing both samsung and another maker's name goes to the samsung update.
            MoblieModelConfig.getInstance().updateSamSungConfig(MODEL);
        }
        //2.K-touch
        else if(MANUFACTURER.indexOf("k-touch") >= 0||MANUFACTURER.indexOf("sprd") >= 0)
        {
            // Two manufacturer strings lead to this branch: k-touch or sprd.
            MoblieModelConfig.getInstance().updateTianYuConfig(MODEL);
        }
        else if(MANUFACTURER.indexOf("lenovo") >= 0)
        {
            MoblieModelConfig.getInstance().updateLenovoConfig(MODEL);
        }
        else if(MANUFACTURER.indexOf("zte") >= 0)
        {
            MoblieModelConfig.getInstance().updateZteConfig(MODEL);
        }
        else if(MANUFACTURER.indexOf("huawei") >= 0)
        {
            MoblieModelConfig.getInstance().updateHuaWeiConfig(MODEL);
        }
        else if(MANUFACTURER.indexOf("yulong") >= 0)
        {
            MoblieModelConfig.getInstance().updateKuPaiConfig(MODEL);
        }
        else if(MANUFACTURER.indexOf("oppo") >= 0)
        {
            MoblieModelConfig.getInstance().updateOPPOConfig(MODEL);
        }else if (MANUFACTURER.indexOf("htc") >= 0) {
            MoblieModelConfig.getInstance().updateHTCConfig(MODEL);
        }else if(MANUFACTURER.indexOf("bbk") >= 0)
        {
            MoblieModelConfig.getInstance().updateBBKConfig(MODEL);
        }
        else if(MANUFACTURER.indexOf("xiaomi") >= 0)
        {
            MoblieModelConfig.getInstance().updateXIAOMIConfig(MODEL);
        }
        else if(MANUFACTURER.indexOf("lge") >= 0)
        {
            // The match is on lge, not lg. A manufacturer matching none of these strings calls no
            // update and keeps every default.
            MoblieModelConfig.getInstance().updateLGConfig(MODEL);
        }
    }
    
    /**
     * An instance is not needed to load the flags; reading any static field runs the initializer.
     */
    public MobileIssueSettings(){};
}
