package com.garbelix.face;

import android.graphics.Bitmap;

/**
 * The native face-beauty algorithms (masks and curves set once, then slimming, eyes, skin, moles,
 * pouches, flash and whitening on a bitmap in place). Their library can't be had: the methods are
 * declared as FaceBeautyProcess calls them and nothing loads it, so a call throws
 * UnsatisfiedLinkError unless a Robolectric shadow answers it (see stubs/shadows).
 */
public class Algorithm {

	/**
	 * The nativeSet* calls hand over masks and curves that the processing calls use later, so they
	 * come first.
	 */
	public static native void nativeSetMask(byte[] mask, int width, int height, int maskType);

	public static native void nativeSetFaceFlash(byte[] curve);

	public static native void nativeSetPerfectSkinMask(Bitmap mask);

	public static native void nativeSetImageForRemovingMoles(Bitmap src);

	/**
	 * Robolectric shadows match these methods by name and parameter types. A changed signature
	 * here no longer meets its shadow and throws UnsatisfiedLinkError again.
	 */
	public static native void nativeGetEyeLocation(int[] array, Bitmap src, MRect leftEye, MRect rightEye);

	public static native void nativeGetPouchMaskPointsAndRect(int[] array, MRect leftEye, MRect rightEye);

	/**
	 * The MRect arguments follow MRect's own layout: left, top, width, height.
	 */
	public static native void nativeLightPouch(Bitmap src, Bitmap leftEyeMask, Bitmap rightEyeMask, MRect leftPouch,
			MRect rightPouch, double mag, MRect face, MRect leftEye, MRect rightEye, MRect mouth, int count);

	public static native void nativeLightEye(Bitmap src, Bitmap eyeMask, MRect leftEye, MRect rightEye, double mag);

	public static native void nativeRemoveMoles(Bitmap src, Bitmap faceMask, MRect face, double mag);

	public static native void nativeSlimFace(Bitmap src, MRect face, double mag);

	public static native void nativeEnlargeEye(Bitmap src, MRect leftEye, MRect rightEye, double mag);

	public static native void nativeSlimFaceAndEnlargeEye(Bitmap src, double slimMag, double enlargeMag, MRect face,
			MRect leftEye, MRect rightEye);

	public static native void nativeSkinColorAndTone(Bitmap src, double colorMag, double toneMag, MRect face,
			MRect leftEye, MRect rightEye, MRect mouth);

	public static native void nativeSmoothSkinFull(Bitmap src, double mag, int sigma);

	public static native void nativeFaceFlash(Bitmap src, int type, double mag);

	public static native void nativeTemperature(Bitmap src, double mag);

	public static native void nativeGlobalWhiten(Bitmap src, double mag);

	public static native void nativeCleanUp();

	public static native void nativePrintTime();
}
