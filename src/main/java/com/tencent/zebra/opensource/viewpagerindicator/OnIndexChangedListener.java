/*
 * Callback contract notified with the new index whenever an index changes.
 */
package com.tencent.zebra.opensource.viewpagerindicator;

public interface OnIndexChangedListener {

	void onIndexChanged(int index);

}
