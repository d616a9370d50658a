/*
 * Presents several adapters as one list, laid end to end in the order they were added. Each
 * positional call walks the list and subtracts each child's count until the position falls inside
 * one child, then forwards the local position to that child. All children notify through one
 * shared observer, which re-notifies this adapter's own observers.
 */
package com.tencent.component.upload.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class MergeListAdapter extends BaseAdapter {

	private final ArrayList<Adapter> adapterList;
	/**
	 * One observer is shared by all children, so a change in any child refreshes the whole merged
	 * list.
	 */
	private DataSetObserver mDataSetObserver;

	public MergeListAdapter() {
		adapterList = new ArrayList<Adapter>();
		mDataSetObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}
		};
	}

	public void add(BaseAdapter adapter) {
		adapterList.add(adapter);
		adapter.registerDataSetObserver(mDataSetObserver);
	}

	public void remove(BaseAdapter adapter) {
		adapterList.remove(adapter);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int returnValue = 0;
		for (int i = 0, len = adapterList.size(); i < len; ++i) {
			Adapter adapter = adapterList.get(i);
			returnValue += adapter.getCount();
		}
		return returnValue;
	}

	@Override
	public Object getItem(int position) {
		// Example: with children of sizes 3 and 5, position 4 is not below 3, so it becomes 1 and
		// item 1 of the second child is returned. Positions past the total give null.
		for (int i = 0, len = adapterList.size(); i < len; ++i) {
			Adapter adapter = adapterList.get(i);
			int size = adapter.getCount();
			if (position < size)
				return adapter.getItem(position);
			position -= size;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (int i = 0, len = adapterList.size(); i < len; ++i) {
			Adapter adapter = adapterList.get(i);
			int size = adapter.getCount();
			if (position < size) {
				return adapter.getView(position, convertView, parent);
			}
			position -= size;
		}
		return null;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		for (int i = 0, len = adapterList.size(); i < len; ++i) {
			// The cast holds because add only accepts BaseAdapter.
			BaseAdapter adapter = (BaseAdapter) adapterList.get(i);
			int size = adapter.getCount();
			if (position < size) {
				return adapter.isEnabled(position);
			}
			position -= size;
		}
		return false;
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public int getViewTypeCount() {
		// Starts at 1 and adds every child's type count, so each child gets its own block of type
		// numbers after type 0. This matches the offsets used in getItemViewType.
		int typeCount = 1;
		for (int i = 0, len = adapterList.size(); i < len; ++i) {
			Adapter adapter = adapterList.get(i);
			typeCount += adapter.getViewTypeCount();
		}

		return typeCount;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with child A having 2 types and child B having 1, A's types map to 1 and 2 and
		// B's type 0 maps to 3. A position past the end gives -1.
		int typeNum = 1;
		for (int i = 0, len = adapterList.size(); i < len; ++i) {
			Adapter adapter = adapterList.get(i);
			int size = adapter.getCount();
			if (position < size)
				return typeNum + adapter.getItemViewType(position);
			position -= size;
			typeNum += adapter.getViewTypeCount();
		}
		return -1;
	}
}
