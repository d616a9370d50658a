/*
 * Search-result tap handler. It stores the city at the tapped position of the filtered list (the
 * group position is unused and passed as 0), then closes with result -1.
 */
package com.tencent.zebra.ui.hometown;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final HometownActivity activity;

    ItemClickListener(HometownActivity hometownactivity) {
        activity = hometownactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        activity.selectChild(true, 0, i);
        activity.finishWithResult(-1);
    }
}
