/*
 * Handles a tap on a city in the grouped list. It stores the city at that group and child
 * position, then closes the picker with result -1 (RESULT_OK).
 */
package com.tencent.zebra.ui.hometown;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final HometownActivity activity;

    ChildClickListener(HometownActivity hometownactivity) {
        activity = hometownactivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandablelistview,
            			View view, int i, int j, long l) {
        activity.selectChild(false, i, j);
        activity.finishWithResult(-1);
        // Returning true marks the click as consumed, so the list does no default handling of it.
        return true;
    }
}
