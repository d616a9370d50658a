/*
 * Cancel button handler that returns the location screen to full-list mode; setState ignores it
 * when the screen is already in that mode.
 */
package com.tencent.zebra.ui.location;

import android.view.View;

class AllLocationClickListener implements View.OnClickListener {
    final LocationActivity activity;

    AllLocationClickListener(LocationActivity locationActivity) {
        this.activity = locationActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setState(LocationState.STATE_ALL_LOCATION);
    }
}
