/*
 * Handles LocationInfoManager messages for the location screen on the looper of the thread that
 * creates it. Code 10005 reloads the nearby list for the screen's location type, refreshes the
 * rows, ends the refresh and hides the tips; 10013 reports a problem through the tips header.
 */
package com.tencent.zebra.ui.location;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;

import com.tencent.gezebra.R;
import com.tencent.zebra.logic.mgr.LocationInfoManager;

class LocationHandler extends Handler {
    final LocationActivity activity;

    LocationHandler(LocationActivity locationActivity) {
        this.activity = locationActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 10005:
                Editable text;
                this.activity.locationData = LocationInfoManager.getInstance().getNearbyLocationsByName(this.activity.locationType);
                this.activity.loadLocations();
                // In search mode the new data is run through the current trimmed search text
                // rather than shown in full.
                if (this.activity.state == LocationState.STATE_SEARCH_LOCATION) {
                    text = this.activity.searchInput.getText();
                    if (text != null) {
                        this.activity.filterLocations(text.toString().trim());
                    }
                } else {
                    this.activity.adapter.setItems(this.activity.locations);
                }
                this.activity.listView.onRefreshComplete();
                this.activity.updateTips(false, false, 0);
                break;
            case 10013:
                // arg1 values 1, 3 and 4 show the failure tip without tap handling, 2 shows the
                // timeout tip and makes it clickable, and any other value leaves the refresh
                // running.
                switch (message.arg1) {
                    case 1:
                    case 3:
                    case 4:
                        this.activity.listView.onRefreshComplete();
                        this.activity.updateTips(true, false, R.string.loc_list_get_loc_failed);
                        return;
                    case 2:
                        this.activity.listView.onRefreshComplete();
                        this.activity.updateTips(true, true, R.string.loc_list_get_loc_timeout);
                        return;
                    default:
                        return;
                }
            default:
                break;
        }
    }
}
