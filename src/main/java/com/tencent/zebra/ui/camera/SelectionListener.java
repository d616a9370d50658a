package com.tencent.zebra.ui.camera;

/**
 * Receives selection changes for items identified by sid.
 */
public interface SelectionListener {
	/**
	 * Called when the selection state of an item has changed.
	 * 
	 * @param sid
	 *            The Id of the item.
	 * @param selected
	 *            If item has been selected.
	 */
	public void onSelectionChanged(String sid, boolean selected);
}
