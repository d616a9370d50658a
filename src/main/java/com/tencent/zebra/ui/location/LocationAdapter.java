/*
 * List adapter for the location picker rows. It is backed by a list of LocNameAndType that can be
 * swapped whole through setItems, showItems or clearItems, and narrowed by a LocationFilter made
 * on first use. Each row shows a category icon and the place name, plus an address label for a top
 * search-result row with no type. A null list counts as zero rows.
 */
package com.tencent.zebra.ui.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.LocNameAndType;
import com.tencent.zebra.util.LocationUtil;

import java.util.ArrayList;
import java.util.List;

class LocationAdapter extends BaseAdapter implements Filterable {
    final LocationActivity activity;
    private LayoutInflater inflater;
    List<LocNameAndType> items;
    private LocationFilter filter;
    int selectedPosition = -1;

    /**
     * The first argument is kept as the owning activity, and the second only supplies the inflater
     * context; LocationActivity passes itself for both.
     */
    public LocationAdapter(LocationActivity locationActivity, LocationActivity context, List items) {
        this.activity = locationActivity;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems(List<LocNameAndType> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null outside 0..size-1 or when there is no list, and LocationItemClickListener
        // treats null as not a place.
        return (this.items == null || i < 0 || i >= this.items.size()) ? null : this.items.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates once per new row and caches its child views in a ViewHolder tag, so recycled
        // rows skip findViewById.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.location_list_item, null);
            holder = new ViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.location_item_icon);
            holder.text = (TextView) convertView.findViewById(R.id.location_item_text);
            holder.label = (TextView) convertView.findViewById(R.id.location_item_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LocNameAndType item = this.items.get(position);
        // Only position 0 can show the address: a SearchResultItem there with a null type gets its
        // address label and icon 0. Picking one sets a type, so afterwards it renders as an
        // ordinary row.
        if (position == 0 && (item instanceof SearchResultItem) && item.type == null) {
            holder.label.setText(((SearchResultItem) item).getAddress());
            holder.label.setVisibility(View.VISIBLE);
            setCategoryIcon(holder.icon, 0);
        } else {
            // The label must be hidden explicitly because a recycled row may still show an address
            // from position 0.
            holder.label.setVisibility(View.GONE);
            setCategoryIcon(holder.icon, LocationUtil.getLocCategoryByName(item.type));
        }
        holder.text.setText(item.name);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new LocationFilter(this);
        }
        return this.filter;
    }

    /**
     * Maps category numbers 0 to 13 to drawables; any other number leaves the image as it was,
     * which on a recycled row is the icon it last showed.
     */
    private void setCategoryIcon(ImageView imageView, int i) {
        switch (i) {
            case 0:
                imageView.setImageResource(R.drawable.ic_loc_add);
                return;
            case 1:
                imageView.setImageResource(R.drawable.ic_loc_edu);
                return;
            case 2:
                imageView.setImageResource(R.drawable.ic_loc_entertainment);
                return;
            case 3:
                imageView.setImageResource(R.drawable.ic_loc_food);
                return;
            case 4:
                imageView.setImageResource(R.drawable.ic_loc_group);
                return;
            case 5:
                imageView.setImageResource(R.drawable.ic_loc_hospital);
                return;
            case 6:
                imageView.setImageResource(R.drawable.ic_loc_hotel);
                return;
            case 7:
                imageView.setImageResource(R.drawable.ic_loc_life_service);
                return;
            case 8:
                imageView.setImageResource(R.drawable.ic_loc_office);
                return;
            case 9:
                imageView.setImageResource(R.drawable.ic_loc_place);
                return;
            case 10:
                imageView.setImageResource(R.drawable.ic_loc_shopping);
                return;
            case 11:
                imageView.setImageResource(R.drawable.ic_loc_starred);
                return;
            case 12:
                imageView.setImageResource(R.drawable.ic_loc_traffic);
                return;
            case 13:
                imageView.setImageResource(R.drawable.ic_loc_travel);
                return;
            default:
                return;
        }
    }

    public void clearItems() {
        // Assigns a new empty list rather than clearing the current one, because items may be the
        // same list object as LocationActivity.locations, which full-list mode shows again later.
        this.items = new ArrayList();
        notifyDataSetChanged();
    }

    public void showItems(List<LocNameAndType> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
