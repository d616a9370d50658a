/*
 * Starts a place search when the keyboard's action key is pressed in the search field.
 */
package com.tencent.zebra.ui.location;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.zebra.logic.mgr.LocationInfoManager;

class SearchEditorListener implements TextView.OnEditorActionListener {
    final LocationActivity activity;

    SearchEditorListener(LocationActivity locationActivity) {
        this.activity = locationActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Action ids 3, 6, 2 and 0 are EditorInfo's SEARCH, DONE, GO and UNSPECIFIED; each one
        // hides the keyboard, shows refreshing, searches the trimmed text and marks the manager
        // busy.
        if (actionId == 3 || actionId == 6 || actionId == 2 || actionId == 0) {
            this.activity.setSoftInputVisible(false);
            this.activity.listView.setRefreshing();
            Editable text = this.activity.searchInput.getText();
            if (text != null) {
                LocationInfoManager.getInstance().requestPoiSearch(text.toString().trim());
            }
            LocationInfoManager.getInstance().setBusy(true);
        }
        // Returning false leaves the default action handling in place.
        return false;
    }
}
