/*
 * Grid adapter that reads its rows straight from the host fragment's items list and builds every
 * cell through the fragment's createGridItem.
 */
package com.tencent.zebra.ui.camera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class ThumbAdapter extends BaseAdapter
{
	final ThumbChildFragment2 fragment;
	ThumbAdapter(ThumbChildFragment2 fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public int getCount() {
		// A null list gives an empty grid. An index past the end gives a null item instead of
		// throwing.
		return fragment.items!= null ? fragment.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return fragment.items != null &&  (position < fragment.items.size())? fragment.items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new cell is inflated for every position.
		return fragment.createGridItem(position);
	}
	
}
