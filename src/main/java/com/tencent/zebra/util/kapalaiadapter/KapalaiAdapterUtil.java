/*
 * Turns the static per-device flags in MobileIssueSettings into camera and gallery behaviour. Each
 * method either returns a flag, swaps in a fixed value, or passes a setting to PhoneProperty. The
 * first read of MobileIssueSettings runs its static initializer, so the flags already reflect the
 * device's manufacturer and model. The class keeps no state of its own.
 */
package com.tencent.zebra.util.kapalaiadapter;

import android.hardware.Camera;

import com.tencent.camera_sdk.PhoneProperty;
import com.tencent.zebra.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * Applies the per-device camera workarounds configured in MobileIssueSettings.
 * */
public class KapalaiAdapterUtil 
{
    
    KapalaiAdapterUtil(){}
    
    public static KapalaiAdapterUtil getKAUInstance()
    {
      return  KapalaiAdapterUtilHolder.adapterUtil;
    }

    /**
     * Uses the fixed list off, on, auto, torch, in that order, when the flag marks the device's
     * own list as wrong. Otherwise it returns what the camera parameters report, which Android
     * gives as null when there is no flash.
     */
    public List<String> getSupportedFlashModesByKapalai(Camera.Parameters params) {
        List<String> flashMode;
        if(MobileIssueSettings.isDefaultSupported_FLASH_MODE_LIST_Success) {
            flashMode = params.getSupportedFlashModes();
        }else {
            // device reports its flash modes wrongly: use a fixed list
            flashMode = new ArrayList<String>();
            flashMode.add(Camera.Parameters.FLASH_MODE_OFF);
            flashMode.add(Camera.Parameters.FLASH_MODE_ON);
            flashMode.add(Camera.Parameters.FLASH_MODE_AUTO);
            flashMode.add(Camera.Parameters.FLASH_MODE_TORCH);
        }
        return flashMode;
    }
    
    public boolean isFrontCameraEnabled() {
            return MobileIssueSettings.isSupportFrontCamera;
    }
    public void set2_2SupportFrontCamera() {
        // Only ever sets the property to true and never clears it.
        if(MobileIssueSettings.is2_2SupportFrontCamera)
            PhoneProperty.instance().setMoto22SupportFrontCamera(true);
    }
    
    public int getBackPhotoRotateDegree(int photoRotation) {
        // Subtracts the configured offset without wrapping into 0..359. For example, 90 with
        // offset 90 gives 0, but 0 with offset 90 gives -90.
        return MobileIssueSettings.isBackPhotoRotateDegree ? photoRotation-MobileIssueSettings.backPhotoRotateDegree : photoRotation;
    }
    
    public int getBackPhotoRotateDegreeH(int photoRotation) {
        return MobileIssueSettings.isBackPhotoRotateDegree_H ? photoRotation-MobileIssueSettings.backPhotoRotateDegree_H : photoRotation;
    }
    
    public int getBackPhotoRotateDegree_0(int photoRotation) {
        // When the flag is on, the result is 0 whatever rotation is passed in.
        return MobileIssueSettings.isNeedBackPhotoRotateDegree_0 ? 0 : photoRotation;
    }
    
    public boolean getFrontNeedFlip() {
        return MobileIssueSettings.isFrontNeedFlip;
    }
    
    public int getFrontPhotoRotateDegree_0(int photoRotation) {
        return MobileIssueSettings.isNeedFronPhotoRotateDegree_0 ? 0 : photoRotation;
    }
    public boolean isCameraCloseFlash() {
        return MobileIssueSettings.cameraCloseFlash;
    }
    
    // also matches images stored in the app's save folder
    public String getAdapterSelection(String selection) {
        // Widens the media query. For example, "a=1" becomes "a=1 OR _data like '<saved
        // folder>/%'", so rows stored under the save folder also match.
        return MobileIssueSettings.isAdapterAlbumThumbPath ? selection+" OR _data like '"+StorageUtil.getSavedFolderPath()+"/%'" : selection;
    }
    
    // true for the temporary exif file when such files must be filtered out
    public boolean isEndsWithTempExif(String imagePath) {
        // The flag is tested first, so imagePath is only dereferenced when filtering is on.
        return (MobileIssueSettings.isAdapterFilterAlbumThumbPath && imagePath.endsWith("tempExif.jpg")) ? true :false;
    }
    
    public boolean isOtherLauncherSupport() {
        return MobileIssueSettings.isNeedOtherLauncherSupport ? true : false;
    }
    public void ResetZoomSupport() {
        // Can only turn zoom support off; nothing here turns it back on.
        if(MobileIssueSettings.isNeedResetZoomSupport)
            PhoneProperty.instance().setZoomSupport(false);;
    }
    public boolean isAutoFocusDelay() {
        return MobileIssueSettings.isNeedAutoFocusDelay;
    }
    
}
