package com.tencent.zebra.util.image;

import android.graphics.Bitmap;

public class BitmapEffects {
	private static String TAG = "ImageProcessor";

	static {
		// Loaded on first use of the class. If the library is missing, class initialization fails.
		System.loadLibrary("Gary2Binary");
	}

	/**
	 * Reads the ARGB pixels of a bitmap.
	 * 
	 * @param bitmap
	 *            source bitmap
	 * @return ARGB pixels, or null
	 */
	static int[] toPixels(Bitmap bitmap) {
		if (bitmap == null)
			return null;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		if (width == 0 || height == 0)
			return null;

		int pixels[] = new int[width * height];

		// The stride equals the width, so rows are packed with no gap: a 4x3 bitmap fills 12 ints.
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		return pixels;
	}

	/**
	 * Packs ARGB pixels into bytes ordered R, G, B, A.
	 * 
	 * @param pixels
	 *            ARGB pixels
	 * @return the bytes, or null when empty
	 */
	static byte[] pixelsToBytes(int pixels[]) {
		int length = pixels.length;
		if (length <= 0)
			return null;

		// Four bytes per pixel, e.g. 0x80112233 becomes 0x11, 0x22, 0x33, 0x80.
		byte[] bs = new byte[length * 4];

		for (int i = 0; i < length; i++) {
			bs[i * 4] = (byte) (pixels[i] >>> 16);
			bs[i * 4 + 1] = (byte) (pixels[i] >>> 8);
			bs[i * 4 + 2] = (byte) pixels[i];
			bs[i * 4 + 3] = (byte) (pixels[i] >>> 24);
		}

		return bs;
	}

	/**
	 * Unpacks bytes ordered R, G, B, A into ARGB pixels.
	 * 
	 * @param parts
	 *            the bytes
	 * @return ARGB pixels, or null when empty
	 */
	static int[] bytesToPixels(byte parts[]) {
		int length = parts.length;
		if (length <= 0)
			return null;

		// Bytes past the last multiple of four are dropped.
		int colors[] = new int[length / 4];

		for (int i = 0, j = 0; i < length && j < colors.length; i += 4, j++) {
			colors[j] = (parts[i] & 0xff) << 16;
			colors[j] += (parts[i + 1] & 0xff) << 8;
			colors[j] += (parts[i + 2] & 0xff);
			colors[j] += (parts[i + 3] & 0xff) << 24;
		}

		return colors;
	}

	private static int imageWidth = 0;
	private static int imageHeight = 0;

	/**
	 * Hands the bitmap to the native processor and returns the result for the
	 * given level.
	 * 
	 * @return the processed bitmap, or null for a missing bitmap or bad size
	 */
	public static Bitmap process(boolean isColor, int width, int height,
			int level, Bitmap bitmap) {
		// toBitmap and both getProcessedBitmap methods use the size from the latest call here.
		imageWidth = width;
		imageHeight = height;

		if (bitmap != null && imageWidth > 0 && imageHeight > 0) {
			a(pixelsToBytes(toPixels(bitmap)), imageWidth, imageHeight, isColor);
			return toBitmap(a(level));
		}
		return null;
	}

	static native void a(byte bytes[], int width, int height,
			boolean isColor);

	static native byte[] a();

	static native byte[] a(int level);

	public static native void b();

	/**
	 * Builds an ARGB_8888 bitmap of the current size from the bytes.
	 */
	private static Bitmap toBitmap(byte[] bs) {
		int pixels[] = bytesToPixels(bs);
		// setPixels needs imageWidth*imageHeight ints and throws ArrayIndexOutOfBoundsException
		// when given fewer.
		Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight,
				Bitmap.Config.ARGB_8888);
		bitmap
				.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
		return bitmap;
	}

	public static Bitmap getProcessedBitmap() {
		byte[] bs = a();
		return toBitmap(bs);
	}

	public static Bitmap getProcessedBitmap(int level) {
		return toBitmap(b(level));
	}

	static native byte[] b(int index);
}
