/*
 * Relays data-change notifications to the page's current listener, and does nothing while no
 * listener is set.
 */
package com.tencent.gallery.app;

import com.tencent.gallery.data.DataChangeListener;

class DataChangeForwarder implements DataChangeListener {
	final GalleryPage page;
	DataChangeForwarder(GalleryPage page){
		this.page = page;
	}
	@Override
	public void onDataChanged() {
		if (page.listener != null) {
			page.listener.onDataChanged();
		}
	}
}
