/*
 * Enters search mode on any touch of the search field, then shows the keyboard and focuses the
 * field.
 */
package com.tencent.zebra.ui.location;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final LocationActivity activity;

    SearchTouchListener(LocationActivity locationActivity) {
        this.activity = locationActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.setState(LocationState.STATE_SEARCH_LOCATION);
        this.activity.toggleSoftInput();
        this.activity.searchInput.requestFocus();
        // Returning false lets the field still handle the touch itself.
        return false;
    }
}
