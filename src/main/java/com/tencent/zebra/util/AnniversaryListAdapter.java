/*
 * Feeds a list view of MemorialDayHistoryItem entries in which AnniversaryHeaderItem instances act
 * as section headers. getItemViewType splits items into header (0) and content (1). isEnabled uses
 * that split so only content rows respond to clicks. getView inflates a different layout per type
 * and caches its text views in a LyricsItemHolder tag. Headers show only the name; content rows
 * also show the date.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.MemorialDayHistoryItem;

import java.util.List;

class AnniversaryListAdapter extends BaseAdapter {
    /**
     * Context used for every inflation in getView; the constructor fills it from its third
     * argument, not its first.
     */
    final Context appContext;
    private Context context;
    private List<MemorialDayHistoryItem> items;

    /**
     * The raw List is stored as given; a null list makes getCount report zero rows.
     */
    AnniversaryListAdapter(Context context, List list,
            Context baseContext) {
        super();
        appContext = baseContext;
        this.context = context;
        items = list;
    }

    @Override
    public boolean isEnabled(int position) {
        // Example: for [header, A, B], positions 0, 1 and 2 give types 0, 1 and 1, so only A and B
        // are clickable.
        return getItemViewType(position) == 1;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        boolean isHeader = items.get(position) instanceof AnniversaryHeaderItem;
        return isHeader ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list recycle convertView per type, so the tag cast in getView finds a
        // holder built for the same layout.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        MemorialDayHistoryItem item = items.get(position);
        LyricsItemHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = null;
            holder = new LyricsItemHolder(this);
            switch (type) {
            case 0:
                inflater = LayoutInflater.from(appContext);
                // Inflated without a parent, so the layout root's own layout params are not
                // applied.
                convertView = inflater.inflate(
                        R.layout.wm_chooser_anniversary_list_header, null);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.text1);
                break;
            case 1:
                inflater = LayoutInflater.from(appContext);
                convertView = inflater.inflate(
                        R.layout.wm_chooser_anniversary_list_content, null);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.text1);
                holder.subtitleView = (TextView) convertView
                        .findViewById(R.id.text2);
                break;
            }
            convertView.setTag(holder);
        } else {
            holder = (LyricsItemHolder) convertView.getTag();
        }
        holder.titleView.setText(item.name);
        // Header holders get no subtitleView, so the date is set only for content rows.
        if (type == 1) {
            holder.subtitleView.setText(item.date);
        }
        return convertView;
    }
}
