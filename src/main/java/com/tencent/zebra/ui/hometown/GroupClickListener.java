/*
 * Group header click handler that consumes every click. The expandable list therefore never
 * collapses or expands a group on tap, and the groups stay open.
 */
package com.tencent.zebra.ui.hometown;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final HometownActivity activity;

    GroupClickListener(HometownActivity hometownactivity) {
        activity = hometownactivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView exlistview, View view, int i, long l) {
        return true;
    }
}
