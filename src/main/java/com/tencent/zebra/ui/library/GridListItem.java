/*
 * Pairs two WatermarkItems, either of which may be null, with a flag for the first row, and prints
 * both sids for debugging.
 */
package com.tencent.zebra.ui.library;

import com.tencent.zebra.data.database.WatermarkItem;

import java.util.ArrayList;

class GridListItem {

    public ArrayList<WatermarkItem> items;
    public boolean isFirstItem;
    final LibraryPagerFragment gallery;

    GridListItem(LibraryPagerFragment fragment, boolean isFirstIt, WatermarkItem it, WatermarkItem it2) {
        
        super();
        gallery = fragment;
        isFirstItem = false;
        items = new ArrayList<WatermarkItem>();
        // The false set above is overwritten here, so the argument decides the flag.
        isFirstItem = isFirstIt;
        items.add(it);
        items.add(it2);
    }

    public String toString() {
        String s;
        s = (new StringBuilder("GridListItem{isFirstItem = ")).append(isFirstItem).toString();
        if(items != null)
        {
            if(items.get(0) != null){
                s += ", firstItem = " + items.get(0).getSid();
            }
            else
            {
                s += ", firstItem = null";
            }

            // Index 1 is read without a size check; it relies on the constructor adding exactly
            // two entries, nulls included.
            if(items.get(1) != null){
                s += ", secondItem = " + items.get(1).getSid();
            }
            else
            {
                s += ", secondItem = null";
            }
        }
        
        return s;
    }
}
