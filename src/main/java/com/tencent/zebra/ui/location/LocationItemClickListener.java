/*
 * Handles a tap on a place row: stores it as the recent and current place, refreshes the location
 * UI, reports a trace and finishes with -1 (RESULT_OK).
 */
package com.tencent.zebra.ui.location;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.zebra.data.database.LocNameAndType;
import com.tencent.zebra.logic.action.AppServices;
import com.tencent.zebra.logic.mgr.LocationInfoManager;

class LocationItemClickListener implements AdapterView.OnItemClickListener {
    final LocationActivity activity;

    LocationItemClickListener(LocationActivity locationActivity) {
        this.activity = locationActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Uses the list view's own adapter, which counts header rows; a row without a place yields
        // null and the tap is ignored.
        LocNameAndType item = (LocNameAndType) this.activity.listView.getRefreshableView().getAdapter().getItem(i);
        if (item != null) {
            // Assigning a type also makes the adapter stop drawing this item as the address row.
            if (item instanceof SearchResultItem) {
                item.type = "creat by me";
            }
            LocationInfoManager.getInstance().addRecent(item);
            LocationInfoManager.getInstance().setCurrentLocation(item);
            AppServices.getInstance().refreshLocationUi();
            this.activity.reportPoiTrace(item.poiId);
            this.activity.finishWithResult(-1);
        }
    }
}
