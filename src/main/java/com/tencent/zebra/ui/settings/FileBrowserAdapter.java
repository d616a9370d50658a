/*
 * Keeps the browser's folder rows and draws each one as a single TextView built in code, shown
 * bold when the item is checked. The activity refills it through setItems. A row tap calls
 * showDirectory with that row's path.
 */
package com.tencent.zebra.ui.settings;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Folder rows of the file browser: icon and name. The activity has no list click handler, so a tap
 * on a row opens that folder from here.
 */
class FileBrowserAdapter extends BaseAdapter {
    final FileBrowserActivity activity;
    /**
     * A copy of the list given to setItems, so later changes to the caller's list don't reach the
     * adapter.
     */
    private final List<FileItem> items = new ArrayList<FileItem>();

    FileBrowserAdapter(FileBrowserActivity fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    void setItems(List<FileItem> fileItems) {
        this.items.clear();
        this.items.addAll(fileItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            // 12 dp in pixels for this screen's density, e.g. 36 px at density 3.0. It is used for
            // the padding and for the icon gap.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    this.activity.getResources().getDisplayMetrics());
            row = new TextView(this.activity);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(0xFF333333);
        }
        // A recycled row keeps its old text, weight, icon and listener, so all four are set again
        // here for the current item.
        final FileItem item = this.items.get(position);
        row.setText(item.name);
        row.setTypeface(null, item.checked ? Typeface.BOLD : Typeface.NORMAL);
        row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showDirectory(new File(item.path));
            }
        });
        return row;
    }
}
