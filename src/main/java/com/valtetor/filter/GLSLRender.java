package com.valtetor.filter;

import android.graphics.Bitmap;

/**
 * The native GL renderer: its shader programs (the FILTER_ ids), the camera texture and its
 * matrix, rotation and flip, and drawing to the screen, a texture or a bitmap. Its library can't
 * be had: the methods are declared as the callers call them and nothing loads it, so a call
 * throws UnsatisfiedLinkError unless a Robolectric shadow answers it (see stubs/shadows).
 */
public class GLSLRender {

	/**
	 * Program ids for nativeUseProgram. The native side maps them to its shaders.
	 */
	public static final int FILTER_SHADER_NONE = 0;
	public static final int FILTER_TILT_TOUCH_MASK = 1;
	public static final int FILTER_PORTRAIT_BEAUTY = 2;
	public static final int FILTER_PORTRAIT_SKIN_COLOR_SMOOTH = 3;
	public static final int FILTER_SMOOTHFACEBLURX = 4;
	public static final int FILTER_SMOOTHFACEFINAL = 5;
	public static final int FILTER_SMOOTHFACEFINAL1 = 6;
	public static final int FILTER_SMOOTHFACEFINAL2 = 7;
	public static final int FILTER_FACEBEAUTY = 8;
	public static final int FILTER_SURFACE_BLUR = 9;

	public static native void nativeRenderInit();

	public static native void nativeCleanUp();

	/** Makes the program of filter id current and returns its GL name. */
	public static native int nativeUseProgram(int id);

	/** The camera texture. */
	public static native int nativeGetTextureID();

	public static native void nativeUpdateMatrix(float[] matrix);

	/** Draws the camera texture through the current program to the screen. */
	public static native void nativeRender(int width, int height);

	/** Draws texture src through the current program into texture dst. */
	public static native void nativeRenderTexture(int src, int width, int height, int dst);

	/** Uploads image into texture tex. */
	public static native void nativeTextImage(QImage image, int tex);

	public static native void nativeSnap(Bitmap bitmap);

	public static native void nativeCopyPixelToBitmap(Bitmap bitmap);

	public static native void nativeSaveRotationAndFlip();

	/**
	 * hflip and vflip are passed as 0 or 1. BaseFilterTool passes rotation 0 and vflip 0, and
	 * hflip only for camera input.
	 */
	public static native void nativeSetRotationAndFlip(int rotation, int hflip, int vflip);

	public static native void nativeRestoreRotationAndFlip();
}
