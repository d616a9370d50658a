/*
 * Backs the search result list. It holds a keyword and the records from HometownData.allCities
 * whose name contains that keyword. setKeyword refilters and notifies the list. An empty keyword
 * gives no rows at all rather than every city.
 */
package com.tencent.zebra.ui.hometown;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.gezebra.R;

import java.util.ArrayList;
import java.util.List;

public class HometownFilterAdapter extends BaseAdapter {
    private String keyword = "";
    /**
     * Null if the data failed to load; the filter then leaves filteredCities unchanged.
     */
    private HometownData cities = null;
    private List<HometownRecord> filteredCities = null;
    private Context context;

    public HometownFilterAdapter(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        cities = HometownData.getInstance(context);
        applyFilter();
        this.notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        applyFilter();
    }

    private void applyFilter() {
        if(cities!=null) {
            // An empty keyword clears the results instead of matching every name.
            if(keyword.equals("")) {
                filteredCities = null;
            } else {
                if(cities.allCities!=null) {
                    filteredCities = new ArrayList<HometownRecord>();
                    for (HometownRecord city : cities.allCities) {
                        String str = city.getValue("name");
                        // Case-sensitive substring match; for example, keyword "海" matches "上海".
                        if(str.indexOf(keyword)!=-1) {
                            filteredCities.add(city);
                        }
                    }
                }
            }
        }

        // Notifies even when nothing changed, so the list always redraws after a keyword change.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows while no keyword is set.
        return filteredCities!=null ? filteredCities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for positions outside the current results.
        return (filteredCities!=null && position<filteredCities.size()) ? filteredCities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterItemHolder holder;
        // Inflates a row and its holder only when no recycled view is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hometown_filtered_list,null);

            holder = new FilterItemHolder();
            holder.label = (TextView) convertView.findViewById(R.id.hometown_child_label);

            convertView.setTag(holder);
        } else {
            holder = (FilterItemHolder) convertView.getTag();
        }

        if(filteredCities!=null && position<filteredCities.size()) {
            holder.label.setText(filteredCities.get(position).getValue("name"));
        }

        return convertView;
    }
}
