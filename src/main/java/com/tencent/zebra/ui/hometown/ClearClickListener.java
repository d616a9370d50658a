/*
 * Clear button handler. It empties the search box and resets the filter keyword, so the result
 * list becomes empty.
 */
package com.tencent.zebra.ui.hometown;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final HometownActivity activity;

    ClearClickListener(HometownActivity hometownactivity) {
        activity = hometownactivity;
    }

    @Override
    public void onClick(View view) {
        activity.searchEditText.getText().clear();
        activity.filterAdapter.setKeyword("");
    }
}
