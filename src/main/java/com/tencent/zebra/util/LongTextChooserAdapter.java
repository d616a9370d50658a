/*
 * List adapter that puts one header row, labelled with the dialect recommendation string, above
 * one row per string in items. Positions are shifted by one against the list, so position p shows
 * items.get(p - 1), and getCount is the list size plus one. Two view types keep the header and
 * item layouts apart, so a recycled view comes with the matching LongTextChooserViewHolder in its
 * tag.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.gezebra.R;

import java.util.List;

class LongTextChooserAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;
	private LayoutInflater inflater;

	public LongTextChooserAdapter(Context context,
			List<String> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// items must be non-null here; an empty list still yields the header row.
		return this.items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		}
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LongTextChooserViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new LongTextChooserViewHolder(this);
			if (getItemViewType(position) == 0) {
				view = this.inflater.inflate(
						R.layout.wm_chooser_long_text_list_header, null);
				holder.label = (TextView) view.findViewById(R.id.header);
			} else {
				view = this.inflater.inflate(R.layout.wm_chooser_long_text_list_item,
						null);
				holder.label = (TextView) view.findViewById(R.id.text_item);
				holder.container = (ViewGroup) view.findViewById(R.id.container);
			}
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (LongTextChooserViewHolder) view.getTag();
		}
		if (getItemViewType(position) == 0) {
			holder.label.setText(R.string.wm_chooser_dialect_label_recommend);
		} else {
			holder.label.setText((String) getItem(position));
			// For two strings k is 3, so position 1 takes the top background and position 2 the
			// bottom; any rows between take the middle one.
			int k = getCount();
			if (k == 1) {
				holder.container.setBackgroundResource(R.drawable.list_single_item_bg);
			} else if (position == 1) {
				holder.container.setBackgroundResource(R.drawable.list_item_bg_top);
			} else if (position == k - 1) {
				holder.container
						.setBackgroundResource(R.drawable.list_item_bg_bottom);
			} else {
				holder.container
						.setBackgroundResource(R.drawable.list_item_bg_middle);
			}
		}
		return view;
	}
}
