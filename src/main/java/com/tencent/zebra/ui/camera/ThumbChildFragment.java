/*
 * Shows one category's watermarks as a paged grid of nine thumbnails per page, with a circle
 * indicator under it. newInstance stores the category id, this fragment's tab position and the
 * item list; onViewCreated then builds a ThumbPagerAdapter and picks the first inner page from the
 * current album and track and from where this tab sits relative to the parent pager. The indicator
 * is hidden when all items fit on one page. Only the tid is kept in saved instance state; photos
 * and position are set only through newInstance.
 */
package com.tencent.zebra.ui.camera;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.camera.CameraActivity;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.mgr.RecentSearchCache;
import com.tencent.zebra.opensource.viewpagerindicator.CirclePageIndicator;
import com.tencent.zebra.watermark.WatermarkManager;

import java.util.ArrayList;

public final class ThumbChildFragment extends Fragment {

	private final static String logTag = ThumbChildFragment.class.getSimpleName();
	/**
	 * Stays null when newInstance receives null, and then onViewCreated builds no grid.
	 */
	private ArrayList<WatermarkItem> photos;
	private ThumbPagerAdapter pagerAdapter;
	private ThumbChildViewPager pager;
	private CirclePageIndicator indicator;
	/**
	 * This fragment's tab index in the parent category pager; it is compared with the parent's
	 * current item to choose the first or last inner page.
	 */
	private int position;
	String tid;

	public static ThumbChildFragment newInstance(final String tid, int position, ArrayList<WatermarkItem> photos) {
		ThumbChildFragment f = new ThumbChildFragment();
		f.tid = tid;
		if (photos != null)
			f.photos = photos;
		f.position = position;
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the tid written under the same key by onSaveInstanceState.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("ThumbParentFragment:TID")) {
			tid = savedInstanceState.getString("ThumbParentFragment:TID");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.thumb_child_controller, container, false);
		layout.setGravity(Gravity.CENTER);
		pager = (ThumbChildViewPager) layout.findViewById(R.id.thumb_child_pager);
		indicator = (CirclePageIndicator) layout.findViewById(R.id.thumb_child_indicator);
		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (photos != null && !photos.isEmpty()) {
			String currentAlbum = WatermarkManager.getInstance().getCurrentAlbum();
			String currentTrack = WatermarkManager.getInstance().getCurrentTrack();
			// Stays -1 unless album and track are both set and some photo's sid matches the track,
			// ignoring case.
			int index = -1;
			if (!TextUtils.isEmpty(currentAlbum) && !TextUtils.isEmpty(currentTrack)) {
				int count = photos.size();
				for (int i = 0; i < count; i++) {
					WatermarkItem item = photos.get(i);
					if (item.getSid().equalsIgnoreCase((currentTrack))) {
						index = i;
						break;
					}
				}
			}
			// Each page of the grid holds 9 thumbnails
			int page = index > -1 && tid.equalsIgnoreCase(currentAlbum) ? index / 9 : -1;
			// Example: a match at index 20 gives page 20 / 9 = 2 and slot 20 % 9 = 2; when this
			// category is not the current album both stay -1 and nothing is preselected.
			int subIndexInPage = index > -1 && tid.equalsIgnoreCase(currentAlbum) ? index % 9 : -1;
			pagerAdapter = new ThumbPagerAdapter(
					getChildFragmentManager(), photos, tid, page, subIndexInPage);
			pager.setAdapter(pagerAdapter);
			// Higher memory levels keep more neighbouring pages alive: 2 at level 2, 4 at level 3,
			// and the ViewPager default otherwise.
			switch (DisplayConfig.getInstance().getMemoryLevel()) {
			case 2:
				pager.setOffscreenPageLimit(2);
				break;
			case 3:
				pager.setOffscreenPageLimit(4);
				break;
			default:
				break;
			}

			indicator.setViewPager(pager);

			// The host activity must be a CameraActivity, or this cast throws.
			ThumbParentViewPager thumbParentPager = ((CameraActivity) getActivity())
					.getThumbPager();
			if (thumbParentPager != null) {
				int pagerCount = pagerAdapter.getCount();
				if (pagerCount > 1) {
					// A tab at or to the right of the parent's current tab opens on its first
					// inner page, and a tab to the left opens on its last, so a swipe across tabs
					// lands on the adjacent page; the visible tab then moves to the page of the
					// selected thumbnail.
					if (position >= thumbParentPager.getCurrentItem()) {
						if (!(pager.getCurrentItem() == 0))
							indicator.setCurrentItem(0);
					} else if (position < thumbParentPager.getCurrentItem()) {
						if (!(pager.getCurrentItem() == pagerCount - 1)) {
							indicator.setCurrentItem(pagerCount - 1);
						}
					}
					if ((thumbParentPager.getCurrentItem() == position)) {
						if (page > -1)
							indicator.setCurrentItem(page);
					}
				}
			}
			// During a refresh, the value RecentSearchCache holds for this tid is used as the page
			// and overrides the choice made above.
			if (CategoryPagerAdapter.needsRefresh) {
				int count = RecentSearchCache.getInstance().getCount(tid);
				indicator.setCurrentItem(count);
			}
			indicator.setOnPageChangeListener(new PageSelectListener(this));
			// Nine or fewer items fill a single page, so the indicator is hidden but still takes
			// up its space.
			if (photos.size() <= 9) {
				indicator.setVisibility(View.INVISIBLE);
			} else {
				indicator.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only tid is written to the bundle; photos and position live in fields alone.
		outState.putString("ThumbParentFragment:TID", tid);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}

	public CirclePageIndicator getIndicator() {
		return indicator;
	}

	public ThumbPagerAdapter getPagerAdapter() {
		return pagerAdapter;
	}

	public ThumbChildViewPager getPager() {
		return pager;
	}

	public int getPosition() {
		return position;
	}

	public String getTid() {
		return tid;
	}
}
