package com.valtetor.filter;

import android.graphics.Bitmap;

/**
 * An image the filters and the native algorithms work on: width x height ARGB pixels, one int
 * each, row after row. A QImage bound to a bitmap (BindBitmap) holds that bitmap's pixels; its
 * changes reach the bitmap when it is unbound.
 */
public class QImage {

	private int width;
	private int height;
	private int[] pixels;

	public QImage(int width, int height) {
		// width * height ints, all 0; a 100 x 50 image holds 5000.
		this(width, height, new int[width * height]);
	}

	private QImage(int width, int height, int[] pixels) {
		this.width = width;
		this.height = height;
		this.pixels = pixels;
	}

	/**
	 * Binds bitmap's pixels for work in place; UnBindBitmap writes them back.
	 */
	public static QImage BindBitmap(Bitmap bitmap) {
		// The pixels are a copy, so changes reach the bitmap only through UnBindBitmap.
		return Bitmap2QImage(bitmap);
	}

	/**
	 * Writes the pixels back into bitmap, which must be mutable and of this size, and lets them go.
	 */
	public void UnBindBitmap(Bitmap bitmap) {
		ToBitmap(bitmap);
		Dispose();
	}

	/**
	 * A copy of bitmap's pixels.
	 */
	public static QImage Bitmap2QImage(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] p = new int[w * h];
		// Stride w packs the rows with no gap, matching the row-after-row layout.
		bitmap.getPixels(p, 0, w, 0, 0, w, h);
		return new QImage(w, h, p);
	}

	/**
	 * A copy of this image.
	 */
	public QImage CreateImageFromQImage() {
		// The copy has its own pixel array, so changes to one do not reach the other.
		return new QImage(width, height, pixels.clone());
	}

	/**
	 * Writes this image into bitmap (mutable, at least this size), from its top-left corner.
	 */
	public void ToBitmap(Bitmap bitmap) {
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}

	/**
	 * Takes over the pixels of other, which must have this size.
	 */
	void setPixels(QImage other) {
		if (other.width != width || other.height != height) {
			throw new IllegalArgumentException("size " + other.width + "x" + other.height + ", not " + width + "x" + height);
		}
		// Copied into this image's own array, so arrays handed out by getPixels see the new
		// pixels.
		System.arraycopy(other.pixels, 0, pixels, 0, pixels.length);
	}

	/**
	 * The array itself, not a copy: writing to it changes this image.
	 */
	public int[] getPixels() {
		return pixels;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Lets the pixels go; the image is empty afterwards.
	 */
	public void Dispose() {
		// An empty array, not null, so getPixels still returns an array, of length 0.
		pixels = new int[0];
		width = 0;
		height = 0;
	}
}
