/*
 * Pull-to-refresh handler for the location list: pulling down re-requests places for the current
 * mode, and pulling up does nothing.
 */
package com.tencent.zebra.ui.location;

import android.text.Editable;
import android.widget.ListView;

import com.tencent.zebra.logic.mgr.LocationInfoManager;
import com.tencent.zebra.opensource.pullrefresh.PullToRefreshBase;
import com.tencent.zebra.opensource.pullrefresh.OnRefreshListener2;

class RefreshListener implements OnRefreshListener2<ListView> {
    final LocationActivity activity;

    RefreshListener(LocationActivity locationActivity) {
        this.activity = locationActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        switch (this.activity.state) {
            case STATE_ALL_LOCATION:
                // A null keyword asks for nearby places.
                LocationInfoManager.getInstance().requestPoiSearch(null);
                return;
            case STATE_SEARCH_LOCATION:
                // Search mode re-runs the trimmed search text; with null text no request is made,
                // and nothing here ends the refreshing indicator.
                Editable text = this.activity.searchInput.getText();
                if (text != null) {
                    LocationInfoManager.getInstance().requestPoiSearch(text.toString().trim());
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    }
}
