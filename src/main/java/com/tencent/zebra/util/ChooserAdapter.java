/*
 * List adapter that shows one header row followed by one row per string, picking the row layout by
 * position and the row background by where the row sits in the list. getCount reports one more
 * than the list size, so adapter positions are shifted by one against the list: position p shows
 * items.get(p - 1). The header and item layouts are kept apart through getItemViewType, and each
 * built row is reused through a holder stored in its view tag.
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

class ChooserAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;
	private LayoutInflater inflater;

	public ChooserAdapter(Context context,
			List<String> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list yields no rows at all, not even the header.
		if (this.items == null) {
			return 0;
		}
		return this.items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		if (this.items == null) {
			return null;
		}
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
		LongTextItemHolder holder;
		View view;
		if (convertView == null) {
			holder = new LongTextItemHolder(this);
			if (getItemViewType(position) == 0) {
				view = this.inflater.inflate(
						R.layout.wm_chooser_long_text_list_header, null);
				holder.textView = (TextView) view.findViewById(R.id.header);
			} else {
				view = this.inflater
						.inflate(R.layout.wm_chooser_long_text_list_item, null);
				holder.textView = (TextView) view.findViewById(R.id.text_item);
				holder.container = (ViewGroup) view.findViewById(R.id.container);
			}
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (LongTextItemHolder) view.getTag();
		}
		if (getItemViewType(position) == 0) {
			holder.textView.setText(R.string.wm_chooser_label_recommend);
		} else {
			holder.textView.setText((String) getItem(position));
			// k counts the header too, so position 1 gets the top background and k - 1 the bottom;
			// with three strings k is 4, and positions 1, 2 and 3 get top, middle and bottom.
			int k = getCount();
			if (k == 1) {
				holder.container.setBackgroundResource(R.drawable.list_single_item_bg);
			} else if (position == 1) {
				holder.container.setBackgroundResource(R.drawable.list_item_bg_top);
			} else if (position == k - 1) {
				holder.container.setBackgroundResource(R.drawable.list_item_bg_bottom);
			} else {
				holder.container
						.setBackgroundResource(R.drawable.list_item_bg_middle);
			}
		}
		return view;
	}
}
