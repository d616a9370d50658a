/*
 * List adapter that puts one header row before the given strings, so position p shows dataList
 * entry p - 1. It uses two view types, 0 for the header and 1 for text rows. getView inflates a
 * layout per type, caches its views in a GroupViewHolder set as the tag, and reuses them for
 * recycled rows. Text rows get a top, middle or bottom background from their position.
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

class LyricsChooserAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private Context context;

    private List<String> dataList;

    public LyricsChooserAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // The extra 1 is the header row, so an empty list still gives a count of 1.
        return this.dataList.size() + 1;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Valid only for positions 1 and up, since position 0 is the header.
        return this.dataList.get(position - 1);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getViewTypeCount() {
        return 2;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A recycled view already carries its holder in the tag; with two view types, ListView
        // hands back only views of the matching type.
        if (convertView == null) {
            holder = new GroupViewHolder(this);
            View itemView;
            if (getItemViewType(position) == 0) {
                itemView = this.inflater.inflate(R.layout.wm_chooser_lyrics_list_header, null);
                holder.textView = (TextView) itemView.findViewById(R.id.header);
            } else {
                itemView = this.inflater.inflate(R.layout.wm_chooser_long_text_list_item, null);
                holder.textView = (TextView) itemView.findViewById(R.id.text_item);
                holder.container = (ViewGroup) itemView.findViewById(R.id.container);
            }
            itemView.setTag(holder);
            convertView = itemView;
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The header row always shows the fixed recommend-lyrics string.
        if (getItemViewType(position) == 0) {
            holder.textView.setText(R.string.wm_chooser_recommend_lyrics);
        } else {
            holder.textView.setText((String) getItem(position));
            int count = getCount();
            // With 3 strings, count is 4: position 1 gets the top background, 3 the bottom and 2
            // the middle. With one string, count is 2 and position 1 gets the top background,
            // because that check comes first.
            if (count == 1) {
                holder.container.setBackgroundResource(R.drawable.list_single_item_bg);
            } else if (position == 1) {
                holder.container.setBackgroundResource(R.drawable.list_item_bg_top);
            } else if (position == count - 1) {
                holder.container.setBackgroundResource(R.drawable.list_item_bg_bottom);
            } else {
                holder.container.setBackgroundResource(R.drawable.list_item_bg_middle);
            }
        }
        return convertView;
    }
}
