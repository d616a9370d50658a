package com.tencent.zebra.ui.location;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final LocationActivity activity;

    HeaderClickListener(LocationActivity locationActivity) {
        this.activity = locationActivity;
    }

    @Override
    public void onClick(View view) {
        // Tapping the tips header calls listView.setRefreshing(), the same call a search makes
        // before it starts.
        this.activity.listView.setRefreshing();
    }
}
