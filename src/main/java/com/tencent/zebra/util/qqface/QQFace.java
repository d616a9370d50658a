/*
 * Wraps a native face library: loading the class loads one of two native builds and runs the
 * native init once. The static methods then check bitmap inputs in Java before handing them to
 * native calls. When a check fails, FaceMakeup and YUV2Bitmap return 0 without reaching native
 * code, so 0 also stands for rejected input.
 */
package com.tencent.zebra.util.qqface;

import android.graphics.Bitmap;

import com.tencent.zebra.util.cpuinfo.NativeProperty;

public class QQFace {

	private static final String TAG = "QQFace";

	static {
		// Bit value 4 of the CPU info selects the NEON build; in both branches nClassNativeInit
		// runs right after loading, since a native method can only be called once its library is
		// loaded.
		int cpuInfo = NativeProperty.getCpuInfo();
		// 支持NEON时加载NEON版本的库
		if ((cpuInfo & 4) != 0) {
			System.loadLibrary("qqface_neon");
			nClassNativeInit();
		} else {
			System.loadLibrary("qqface");
			nClassNativeInit();
		}
	}

	public static native QQFaceInfo FaceAttribute(Bitmap bmp);

	public static native QQFaceNode[] DetectFace(Bitmap bmp, boolean bLandscape, boolean bBackground);

	/**
	 * Convenience overload that always passes false for bBackground.
	 */
	public static QQFaceNode[] DetectFace(Bitmap bmp, boolean bLandscape) {
		return DetectFace(bmp, bLandscape, false);
	}

	public static int FaceMakeup(Bitmap src, Bitmap dest, QQFaceInfo faceinfo, FaceMakeupDegree degree) {
		int ret = 0;
		// The empty branches act as guards: a null bitmap, a config other than ARGB_8888 on either
		// bitmap, or differing sizes leave ret at 0.
		if (src == null || dest == null) {
		} else if (src.getConfig().compareTo(Bitmap.Config.ARGB_8888) != 0) {
		} else if (dest.getConfig().compareTo(Bitmap.Config.ARGB_8888) != 0) {
		} else {
			int src_w = src.getWidth();
			int src_h = src.getHeight();
			int dest_w = dest.getWidth();
			int dest_h = dest.getHeight();
			if (src_w != dest_w || src_h != dest_h) {
			} else {
				ret = nFaceMakeup(src, dest, src_w, src_h, faceinfo, degree.getValue());
			}
		}
		return ret;
	}

	private static native int nFaceMakeup(Bitmap src, Bitmap dest, int width, int height, QQFaceInfo faceinfo,
			int degree);

	public static int YUV2Bitmap(byte[] yuv_data, Bitmap dest) {
		int ret = 0;
		if (yuv_data == null || dest == null) {
		} else if (dest.getConfig().compareTo(Bitmap.Config.ARGB_8888) != 0) {
		} else {
			int dest_w = dest.getWidth();
			int dest_h = dest.getHeight();
			// Requires at least (h/2 + h) * w bytes; for 640x480 that is (240 + 480) * 640 =
			// 460800, and for an odd height the half rounds down.
			if (yuv_data.length >= ((dest_h >> 1) + dest_h) * dest_w) {
				ret = nYUV2Bitmap(yuv_data, dest, dest_w, dest_h);
			}
		}
		return ret;
	}

	private static native int nYUV2Bitmap(byte[] yuv_data, Bitmap dest, int width, int height);

	private static native void nClassNativeInit();

}
