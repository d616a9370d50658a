/*
 * Supplies the category tabs of a watermark picker: each tab key is either a watermark type id or
 * the literal "recent", and each page is a ThumbChildFragment built from that category's
 * watermarks. updateTabs fills the parallel keys and titles lists, which getCount, getKey, getItem
 * and getPageTitle all read by the same index. The static isUpdating and needsRefresh flags are
 * shared with other classes and decide in getItemPosition which pages are rebuilt after
 * notifyDataSetChanged. setPrimaryItem records the visible tab's key in RecentSearchCache, and
 * getItemPosition later compares pages against it.
 */
package com.tencent.zebra.ui.camera;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.data.database.WatermarkTypeItem;
import com.tencent.zebra.logic.mgr.RecentSearchCache;
import com.tencent.zebra.logic.mgr.WatermarkManager;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends FragmentPagerAdapter {
	
	private final static String logTag = CategoryPagerAdapter.class.getSimpleName();
	/**
	 * Parallel to titles: the key at index i belongs to the tab labelled by titles at index i, so
	 * updateTabs must add to both lists together.
	 */
	private ArrayList<String> keys = new ArrayList<String>();
	private ArrayList<String> titles = new ArrayList<String>();
	/**
	 * Watermark ids listed under the recent tab; updateTabs replaces it only when given a
	 * non-empty list, so an empty or null list keeps the previous value.
	 */
	private ArrayList<String> recentPaths = null;
	/**
	 * While true, getItemPosition reports every page as changed; finishUpdate clears it, but only
	 * when needsRefresh is also set.
	 */
	public static boolean isUpdating = false;
	/**
	 * When set and not updating, getItemPosition leaves every page in place except the selected
	 * category and the recent tab.
	 */
	public static boolean needsRefresh = false;

	public CategoryPagerAdapter(FragmentManager fm, ArrayList<String> recentPaths) {
		super(fm);
		updateTabs(recentPaths);
	}
	
	/**
	 * Rebuilds the tab keys and titles from the local watermark types,
	 * preceded by a recent tab when recent entries exist.
	 * 
	 * @param recentPaths
	 */
	public void updateTabs(ArrayList<String> recentPaths) {
		keys.clear();
		titles.clear();
		// The recent tab goes first: with three types and some recent entries the tabs are recent,
		// type1, type2, type3, and getCount returns 4.
		if (recentPaths != null && !recentPaths.isEmpty()) {
			keys.add("recent");
			titles.add("最近");
			this.recentPaths = recentPaths;
		}
		List<WatermarkTypeItem> types = WatermarkManager.getInstance().getLocalMarkTypes();
		for (WatermarkTypeItem type : types) {
			// Null types are skipped, so a tab index need not equal an index in the types list.
			if (type != null) {
				keys.add(type.getTid());
				titles.add(type.getTName());
			}
		}
	}

	public String getKey(int position) {
		// Any out-of-range position, including a negative one, yields null, and setPrimaryItem
		// then stores that null as the current selection.
		return keys != null && position < keys.size() && position >= 0 ? keys.get(position) : null;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment newFragment = null;
		if (keys != null && position < keys.size()) {
			String tid = keys.get(position);
			// Recent ids are looked up one by one; ids with no local watermark are dropped, so the
			// page can hold fewer items than recentPaths.
			if (tid.equalsIgnoreCase("recent")) {
				ArrayList<WatermarkItem> photos = new ArrayList<WatermarkItem>();
				for (String sid : recentPaths) {
					WatermarkItem photo = WatermarkManager.getInstance().findWatermarkById(sid);
					if (photo != null)
						photos.add(photo);
				}
				newFragment = ThumbChildFragment.newInstance(tid, position, photos);
			} else {
				ArrayList<WatermarkItem> photos = WatermarkManager.getInstance().getLocalWatermarksOf(tid);
				newFragment = ThumbChildFragment.newInstance(tid, position, photos);
			}
		}
		return newFragment;
	}

	@Override
	public int getCount() {
		return keys.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy the fragment and build a new one through getItem.
		if (!isUpdating) {
			String currentSelection = RecentSearchCache.getInstance().getCurrentSelection();
			ThumbChildFragment f = (ThumbChildFragment) object;
			f.getPosition();
			String tid = f.getTid();
			// While refreshing, only the selected category and the recent tab get recreated
			if (needsRefresh && (TextUtils.isEmpty(tid) || TextUtils.isEmpty(currentSelection) || 
					!tid.equalsIgnoreCase(currentSelection) && !tid.equalsIgnoreCase("recent"))) {
				// Example: with needsRefresh set and the selection "t1", a page for "t2" stays as
				// it is, while pages for "t1" and "recent" are rebuilt; an empty tid or an empty
				// selection also keeps the page.
				return POSITION_UNCHANGED;
			} else {
				return POSITION_NONE;
			}
		} else {
			return POSITION_NONE;
		}
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position).toUpperCase();
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		// After the base class detaches the fragment it is also removed, so a later
		// instantiateItem creates a new one through getItem; commitAllowingStateLoss lets the
		// removal commit even after the host has saved its state.
		super.destroyItem(container, position, object);
		if (null != object) {
			FragmentManager sfm = ((Fragment) object).getFragmentManager();
			if (null != sfm) {
				FragmentTransaction trans = sfm.beginTransaction();
				if (null != trans) {
					trans.remove((Fragment) object);
					trans.commitAllowingStateLoss();
				}
			}
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
		if (needsRefresh)
			isUpdating = false;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object obj = super.instantiateItem(container, position);
		return obj;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		String tid = getKey(position);
		// Stores the visible tab's key, the value getItemPosition compares each page's tid against
		// during a refresh.
		RecentSearchCache.getInstance().setCurrentSelection(tid);
	}
}
