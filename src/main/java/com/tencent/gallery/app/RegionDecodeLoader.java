/*
 * Background job that opens a region decoder for one media item, unless the page has already
 * stopped region loading for that item.
 */
package com.tencent.gallery.app;

import android.graphics.BitmapRegionDecoder;

import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.util.Job;
import com.tencent.gallery.util.JobContext;

class RegionDecodeLoader implements Job<BitmapRegionDecoder> {
	final GalleryPage page;

	public RegionDecodeLoader(GalleryPage page, MediaItem item) {
		this.page = page;
		this.mItem = item;
	}

	private MediaItem mItem;

	@Override
	public BitmapRegionDecoder decode(JobContext jc) {
		// skip decoding when the page no longer needs this item
		if (page.isRegionStopped(mItem)) {
			return null;
		}
		return mItem.requestRegionDecoder().decode(jc);
	}
}
