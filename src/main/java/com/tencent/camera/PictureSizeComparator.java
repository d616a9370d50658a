package com.tencent.camera;

import java.util.Comparator;

/**
 * Orders picture sizes from the largest area to the smallest; equal areas put the wider size
 * first. CameraSettings.filterPictureSizes sorts with it before filtering.
 */
public class PictureSizeComparator implements Comparator<PictureSize> {
	final CameraSettings settings;

	public PictureSizeComparator(CameraSettings settings) {
		this.settings = settings;
	}

	@Override
	public int compare(PictureSize lhs, PictureSize rhs) {
		// Areas are taken as long, so a product above Integer.MAX_VALUE can't wrap to a negative
		// value.
		long lhsArea = (long) lhs.width * lhs.height;
		long rhsArea = (long) rhs.width * rhs.height;
		if (lhsArea != rhsArea) {
			return lhsArea > rhsArea ? -1 : 1;
		}
		// Equal areas put the wider size first: 1600x900 before 900x1600.
		return rhs.width - lhs.width;
	}
}
