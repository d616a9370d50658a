/*
 * Callback contract notified with the position of a selected page.
 */
package com.tencent.zebra.opensource.viewpagerindicator;

public interface OnPageSelectListener {

	void onPageSelect(int position);

}
