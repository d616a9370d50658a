/*
 * List adapter that shows one header row followed by one row per string, using two view types so
 * recycled views keep a matching layout. Position 0 is the header with a fixed recommend label,
 * and position n maps to items entry n-1. Each item row gets a top, middle or bottom background
 * according to its position.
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

class ChooserLongTextAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;
	private LayoutInflater inflater;

	public int getCount() {
		// one extra row for the header
		return items.size() + 1;
	}

	public Object getItem(int i) {
		return items.get(i - 1);
	}

	public long getItemId(int i) {
		return i;
	}

	/**
	 * Type 0 is the header at position 0 and type 1 is every other row; getView inflates and
	 * recycles views by this type.
	 */
	public int getItemViewType(int i) {
		return i != 0 ? 1 : 0;
	}

	public int getViewTypeCount() {
		return 2;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		TextItemHolder textItemHolder;
		if (view == null) {
			textItemHolder = new TextItemHolder(this);
			if (getItemViewType(i) == 0) {
				View view2 = inflater.inflate(
						R.layout.wm_chooser_long_text_list_header, null);
				textItemHolder.textView = (TextView) view2
						.findViewById(R.id.header);
				view = view2;
			} else {
				view = inflater.inflate(R.layout.wm_chooser_long_text_list_item,
						null);
				textItemHolder.textView = (TextView) view
						.findViewById(R.id.text_item);
				textItemHolder.container = (ViewGroup) view
						.findViewById(R.id.container);
			}
			// The holder is stored as the tag, so a recycled view reuses its looked-up children
			// instead of searching for them again.
			view.setTag(textItemHolder);
		} else
			textItemHolder = (TextItemHolder) view.getTag();
		if (getItemViewType(i) == 0) {
			textItemHolder
					.textView.setText(R.string.wm_chooser_label_recommend);
			return view;
		}
		textItemHolder.textView.setText((String) getItem(i));
		// Example with three items: the count is 4, row 1 gets the top background, row 2 the
		// middle one and row 3 the bottom one.
		int j = getCount();
		if (j == 1)
			textItemHolder.container
					.setBackgroundResource(R.drawable.list_single_item_bg);
		else if (i == 1)
			textItemHolder.container
					.setBackgroundResource(R.drawable.list_item_bg_top);
		else if (i == j - 1)
			textItemHolder.container
					.setBackgroundResource(R.drawable.list_item_bg_bottom);
		else
			textItemHolder.container
					.setBackgroundResource(R.drawable.list_item_bg_middle);
		return view;
	}

	public ChooserLongTextAdapter(Context context1, List<String> list) {
		context = context1;
		items = list;
		inflater = LayoutInflater.from(context);
	}
}
