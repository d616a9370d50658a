/*
 * Empties the search field's existing text in place, so text-change listeners see the edit; null
 * text is skipped.
 */
package com.tencent.zebra.ui.location;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final LocationActivity activity;

    ClearTextClickListener(LocationActivity locationActivity) {
        this.activity = locationActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.searchInput.getText() != null) {
            this.activity.searchInput.getText().clear();
        }
    }
}
