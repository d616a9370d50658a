/*
 * Declares integer ids for seventeen filter kinds and the native entry points of an image filter
 * library. Most calls read a source QImage and write into an output QImage. A few also take
 * tables, levels or an Android Bitmap mask.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;

public class FilterAlgorithm {
	/**
	 * The ids run from 0 to 16 without gaps, and no method here takes them as an argument.
	 */
	public static final int NONE = 0;
	public static final int NOSTALGIC = 1;
	public static final int BLUR = 2;
	public static final int GRAY = 3;
	public static final int BIT = 4;
	public static final int GRID = 5;
	public static final int ANSEL = 6;
	public static final int COUNTRY = 7;
	public static final int DIANA = 8;
	public static final int INSTANT = 9;
	public static final int LAKE = 10;
	public static final int LENS = 11;
	public static final int LOMO = 12;
	public static final int OLD_TIME = 13;
	public static final int PRO = 14;
	public static final int LOKO = 15;
	public static final int PART_8BIT = 16;
	
	public static native void nativeInitialize();
	public static native void nativeUnInitialize();
	
	public static native void nativeGray(QImage inBitmap,   QImage outBitmap);
	public static native void nativeBlur(QImage inBitmap,   QImage outBitmap);
	public static native void nativeFilterBeautiful(QImage inBitmap,   QImage outBitmap,byte[] buffer,int width);
	public static native void nativeLomo(QImage inBitmap, QImage outBitmap);

	public static native void nativeLENS(QImage inBitmap,QImage outBitmap);

	public static native void nativeFilterHDR(QImage inputMarkAit,QImage output, float gamma,float gamma2);
	public static native void nativeFilterPaint(QImage inBitmap, QImage outBitmap,int level );
	public static native void nativeFilterSketch(QImage inBitmap, QImage outBitmap, float level);
	/**
	 * The curve call takes a byte table and the matrix call a float table, each named rgbs.
	 */
	public static native void nativeFilterCurve(QImage source,QImage outBitmap,byte[] rgbs);
	public static native void nativeFilterMatrix(QImage source,QImage outBitmap,float[] rgbs);
	public static native void nativeFilterText(QImage source,QImage outBitmap);
	/**
	 * These two take the mask as a Bitmap rather than a QImage, and the flash call has no output
	 * image.
	 */
	public static native void nativeFilterPeople(QImage source,QImage outBitmap,Bitmap mask);
	public static native void nativeFilterFlash(QImage source,Bitmap mask);
	/**
	 * Works on a Bitmap directly, with two corner points, and returns a boolean.
	 */
	public static native boolean dofBitmap1(Bitmap source,int x0,int y0,int x1,int y1);
	
	
	public static native void nativeUpdateRGBHistogram(QImage source);
	
}
