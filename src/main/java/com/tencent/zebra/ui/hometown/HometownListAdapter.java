/*
 * Fills a two-group expandable list from the HometownData singleton. Group 0 holds the store's
 * mainCities records and group 1 holds its allCities records, and each child row shows a record's
 * "name" value. Group headers take their text from tabTitles. refresh() takes the three list
 * references from the store again and notifies the list, and the constructor calls it so the lists
 * are set before the first query.
 */
package com.tencent.zebra.ui.hometown;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tencent.gezebra.R;

import java.util.List;

public class HometownListAdapter extends BaseExpandableListAdapter {
	private Context context = null;
	/**
	 * Kept so refresh() can fetch the singleton again; the three lists below are references to its
	 * fields, not copies made here.
	 */
	private HometownData store = null;
	
	private List<HometownRecord> localItems = null;	
	private List <HometownRecord>nativeItems = null;
	private List<String> groupTitles = null;
	
	/**
	 * Constructor
	 * @param ctx
	 */
	public HometownListAdapter(Context ctx) {
		context = ctx;
		refresh();
	}
	
	/**
	 * rebuild the assets
	 */
	public void refresh() {
		store = HometownData.getInstance(context);
		// When getInstance gives null, the earlier lists stay; on the first call they stay null,
		// so every count is 0 and getChild returns null.
		if (store != null) {
			localItems = store.mainCities;
			nativeItems = store.allCities;
			groupTitles = store.tabTitles;
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {		
		// Group 1 maps to nativeItems and group 0 to localItems, the same mapping every other
		// method here uses. A child index past the list's end, or any other group, yields null
		// instead of throwing.
		if (groupPosition == 1 && nativeItems != null
				&& childPosition < nativeItems.size()) {
			return nativeItems.get(childPosition);
		} else if (groupPosition == 0 && localItems != null
				&& childPosition < localItems.size()) {
			return localItems.get(childPosition);
		} else {
			return null;
		}
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions within a group, so the same child id occurs in both groups.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		GroupLabelHolder groupHolder = null;
		// The row is inflated once and its TextView cached in the tag. A recycled row reuses that
		// holder and skips findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hometown_list_child, null);
			groupHolder = new GroupLabelHolder();
			groupHolder.label = (TextView)convertView.findViewById(R.id.hometown_child_label); 			
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupLabelHolder)convertView.getTag();
		}		
				
		// The label shows the record's "name" key; a group whose list is null leaves whatever text
		// the recycled row had.
		if (groupPosition == 0 && localItems != null) {
			HometownRecord record = localItems.get(childPosition);		    
			groupHolder.label.setText(record.getValue("name"));		
		} else if (groupPosition == 1 && nativeItems != null) {
			HometownRecord record = nativeItems.get(childPosition);		    
			groupHolder.label.setText(record.getValue("name"));
		}

		return convertView;		
	}
	

	@Override
	public int getChildrenCount(int groupPosition) {
		if (groupPosition == 1) {
			if (nativeItems != null) {
				return nativeItems.size();
			}
		} else if (groupPosition == 0) {
			if (localItems != null) {
				return localItems.size();
			}
		}

		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (groupPosition == 1) {
			return nativeItems;
		} else if (groupPosition == 0) {
			return localItems;
		}
		return null;
	}

	@Override
	public int getGroupCount() {
		// The group count is fixed at two, whatever the store holds; empty groups simply report 0
		// children.
		return 2;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ChildLabelHolder childHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hometown_list_group, null);
			childHolder = new ChildLabelHolder();
			childHolder.label = (TextView)convertView.findViewById(R.id.hometown_group_label); 			
			convertView.setTag(childHolder);
			// The header is disabled only when it is first inflated; recycled headers keep that
			// state.
			convertView.setEnabled(false);
		} else {
			childHolder = (ChildLabelHolder)convertView.getTag();
		}
		
		// Needs groupTitles to be non-null and to have an entry for both group indexes.
		childHolder.label.setText(groupTitles.get(groupPosition)); 		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	

}
