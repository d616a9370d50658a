package com.tencent.zebra.opensource;

public final class VerticalViewPagerCompat {
	private VerticalViewPagerCompat(){}
	/**
	 * Static entry point for setting the pager's data set observer from outside its own class.
	 */
	public static void setDataSetObserver(VerticalViewPager viewPager, PagerObserver observer){
		viewPager.setDataSetObserver(observer);
	}
}
