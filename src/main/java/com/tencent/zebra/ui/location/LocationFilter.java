/*
 * Filters the stored locations against the typed text and hands the matches to the adapter.
 * performFiltering builds a fresh list on the filter's worker thread: for non-empty text it first
 * adds a row carrying the text itself, with the activity's coordinates when it has them. It then
 * adds each stored location whose lower-cased name matches in the way the adapter's
 * selectedPosition selects. publishResults swaps that list into adapter.items and refreshes the
 * view.
 */
package com.tencent.zebra.ui.location;

import android.widget.Filter;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.LocNameAndType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class LocationFilter extends Filter {

    final LocationAdapter adapter;

    LocationFilter(LocationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        String constraintString = constraint.toString();
        String match;
        // Empty text yields an empty list, so not even the "add text as location" row is offered.
        if (constraintString == null || constraintString.length() == 0) {
            ArrayList<LocNameAndType> noMatchList = new ArrayList<LocNameAndType>();
            results.values = noMatchList;
            results.count = noMatchList.size();
        } else {
            ArrayList<LocNameAndType> matchList = new ArrayList<LocNameAndType>();

            List<LocNameAndType> localList = adapter.activity.locations;
            // The typed text comes first in every non-empty result, labelled with the
            // add-as-location string. A search with no stored match still returns one row.
            SearchResultItem item = new SearchResultItem(adapter.activity,
                    constraintString,
                    adapter.activity.getResources().getString(R.string.loc_add_text_as_location));
            if (adapter.activity.locationData != null) {
                item.latitude = adapter.activity.locationData.getLatitude();
                item.longitude = adapter.activity.locationData.getLongitude();
            }
            matchList.add(item);

            if (localList != null && localList.size() > 0) {
                // Both sides are lower-cased with the same locale. For example, "Park" becomes
                // "park" and matches "Central Park" in modes -1, 1 and 2, but not in mode 0.
                String key = constraintString.toLowerCase(Locale.CHINA);
                LocNameAndType loc;
                for (int n = 0; n < localList.size(); n++) {
                    loc = localList.get(n);
                    // Name and typed text are both compared in lower case.
                    match = loc.name.toLowerCase(Locale.CHINA);
                    // Any selectedPosition other than -1 to 2 adds no stored locations, which
                    // leaves only the typed-text row.
                    switch (adapter.selectedPosition) {
                        // The three tests are chained with else-if, so a name that both starts and
                        // ends with the key is added only once.
                        case -1: // begin, end or anywhere
                            if (match.startsWith(key)) {
                                matchList.add(loc);
                            } else if (match.endsWith(key)) {
                                matchList.add(loc);
                            } else if (match.indexOf(key) != -1){
                                matchList.add(loc);
                            }
                            break;
                        case 0: // begin
                            if (match.startsWith(key)) {
                                matchList.add(loc);
                            }
                            break;
                        case 1: // end
                            if (match.endsWith(key)) {
                                matchList.add(loc);
                            }
                            break;
                        case 2: // anywhere
                            if (match.indexOf(key) != -1) {
                                matchList.add(loc);
                            }
                            break;
                    }
                }
            }
            results.values = matchList;
            results.count = matchList.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The cast is unchecked. The value always comes from performFiltering above, which stores
        // an ArrayList of LocNameAndType.
        adapter.items = (List<LocNameAndType>) results.values;
        adapter.notifyDataSetChanged();
    }

}
