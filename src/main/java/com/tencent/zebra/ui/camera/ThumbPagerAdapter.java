/*
 * Splits a category's watermark list into pages of nine and creates a ThumbChildFragment2 for each
 * page; only the page holding the preselected item receives its slot index. Every page is reported
 * as changed on notifyDataSetChanged, and no pager state is saved.
 */
package com.tencent.zebra.ui.camera;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.tencent.zebra.data.database.WatermarkItem;

import java.util.ArrayList;
import java.util.List;

public class ThumbPagerAdapter extends FragmentPagerAdapter {
	
	private final static String logTag = ThumbPagerAdapter.class.getSimpleName();
	private ArrayList<WatermarkItem> photos;
	private String tid;
	/**
	 * Page to preselect and the slot within that page; -1 means none, as ThumbChildFragment passes
	 * when nothing matches.
	 */
	private int selectedPage;
	private int selectedIndex;
	
	public ThumbPagerAdapter(FragmentManager fm,
			ArrayList<WatermarkItem> photos, String tid, int position, int selectedIndex) {
		super(fm);
		this.photos = photos;
		this.tid = tid;
		this.selectedPage = position;
		this.selectedIndex = selectedIndex;
	}
	
	@Override
	public Fragment getItem(int position) {
		return 
				position == selectedPage ? 
						ThumbChildFragment2.newInstance(getPagePhotos(position), tid, position, selectedIndex) : 
						ThumbChildFragment2.newInstance(getPagePhotos(position), tid, position, -1);
	}

	@Override
	public int getCount() {
		// Ceiling of size / 9: 18 items give 2 pages, 19 give 3, and an empty list gives 0.
		return photos.isEmpty() ? 0 : photos.size() % 9 == 0 ? photos.size() / 9 : photos.size() / 9 + 1;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return photos != null && position < photos.size() ? photos.get(position).getTid() : null;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object obj = super.instantiateItem(container, position);
		return obj;
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no adapter state is saved for this pager.
		return null;
	}
	
	/**
	 * 
	 * @param position which page in the grid
	 */
	private List<WatermarkItem> getPagePhotos(int position) {
		// Example: with 20 items, page 2 gets subList(18, 20), two items; the result is a view
		// backed by photos, and null or empty photos give null.
		List<WatermarkItem> pagePhotos = photos != null && photos.size() > 0 ? 
				photos.size() >= (position + 1) * 9 ? 
						photos.subList(position * 9, (position + 1) * 9) : 
							photos.subList(position * 9, photos.size()) : null;
		return pagePhotos;
	}
}
