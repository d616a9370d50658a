/*
 * Plain mutable record for one slot: its media object, id, index, size, rotation, selection state
 * and child items.
 */
package com.tencent.gallery.app;

import java.util.ArrayList;

import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaObject;

class SlotState {
	public MediaObject item;
	public long slotId;
	public int index;
	public int width;
	public int height;
	public int rotation;
	public boolean selected;

	public ArrayList<MediaItem> children;

}
