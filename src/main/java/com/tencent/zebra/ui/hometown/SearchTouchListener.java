/*
 * Touch handler on the search box that shows the cursor, enters search mode and brings up the
 * keyboard.
 */
package com.tencent.zebra.ui.hometown;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final HometownActivity activity;

    SearchTouchListener(HometownActivity hometownactivity) {
        activity = hometownactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        /**
         * 点击search输入框，状态变成正在输入
         */
        activity.searchEditText.setCursorVisible(true);
        activity.setState(State.STATE_SEARCH_HOMETOWN);
        // Called explicitly because setState does nothing when the screen is already in search
        // mode.
        activity.refreshSoftInput();
        // Returning false lets the edit text handle the touch too, placing the cursor and taking
        // focus.
        return false;
    }
}
