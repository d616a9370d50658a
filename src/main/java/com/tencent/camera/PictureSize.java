package com.tencent.camera;

/**
 * A picture or preview size in pixels. Equal sizes are equal keys, so CameraSettings.sizeIndexMap
 * finds a size by value.
 */
public class PictureSize {
	public int width;
	public int height;

	public PictureSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean equals(Object o) {
		// Also false for null.
		if (!(o instanceof PictureSize)) {
			return false;
		}
		PictureSize other = (PictureSize) o;
		return width == other.width && height == other.height;
	}

	@Override
	public int hashCode() {
		// Equal sizes give equal hashes, as equals requires. The odd multiplier keeps swapped
		// sizes apart: 640x480 gives 20,936,800 and 480x640 gives 15,702,880.
		return width * 32713 + height;
	}

	@Override
	public String toString() {
		return width + "x" + height;
	}
}
