/*
 * Static helper that cannot be instantiated; it forwards a data-set observer to the given
 * ZebraViewPager.
 */
package com.tencent.zebra.opensource;

import android.database.DataSetObserver;

public final class VerticalViewPagerCompat {
	private VerticalViewPagerCompat(){}
	public static void setDataSetObserver(ZebraViewPager viewPager, DataSetObserver observer){
		viewPager.setDataSetObserver(observer);
	}
}
