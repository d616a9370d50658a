/*
 * Callback contract notified with the index of a selected item.
 */
package com.tencent.zebra.opensource.viewpagerindicator;

public interface OnSelectListener {

	void onSelect(int index);

}
