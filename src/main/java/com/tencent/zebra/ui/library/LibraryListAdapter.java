/*
 * Feeds a pager page's list, where each row shows up to two watermarks in a CustomGridLayout.
 * setItems pairs the fragment's watermark list into GridListItem rows, stored in the fragment's
 * rows list, which getCount and getItem read directly. getView either shows an empty placeholder
 * or binds a row. bindRow reuses the fragment's single GridAdapter and resets its items for each
 * row just before building that row's cells.
 */
package com.tencent.zebra.ui.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.foundation.widget.CustomGridLayout;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.data.database.WatermarkTypeItem;

import java.util.ArrayList;

class LibraryListAdapter extends BaseAdapter
{

    LibraryListAdapter(LibraryPagerFragment librarypagerfragment)
    {
        super();
        tag = LibraryListAdapter.class.getSimpleName();
        fragment = librarypagerfragment;
    }

    private void addGridItems(CustomGridLayout customgridlayout, GridAdapter gridadapter)
    {
        if(customgridlayout == null || gridadapter == null)
            return;
        int count = gridadapter.getCount();
        int index = 0;
        do
        {
            if(index >= count)
                break;
            // Each cell's convert view comes from the pool under the FrameLayout key, the same key
            // recycleViews returns cells under. With no pool, GridAdapter gets null.
            Object obj = fragment.viewRecycler != null ? fragment.viewRecycler.obtain(FrameLayout.class) : null;
            View view = gridadapter.getView(index, ((View) (obj)), customgridlayout);
            if(view != null)
                customgridlayout.addView(view);
            index++;
        } while(true);
    }

    private void bindRow(GridListItem griddataitem, ViewGroup viewgroup)
    {
        if(griddataitem == null || viewgroup == null)
            return;
        viewgroup.setVisibility(View.VISIBLE);
        viewgroup.setTag(griddataitem);
        CustomGridLayout customgridlayout = (CustomGridLayout)viewgroup.findViewById(R.id.gallery_grid_layout);
        ArrayList<WatermarkItem> arraylist = griddataitem.items;
        // A row with an empty first slot hides its grid instead of drawing cells. setItems makes
        // such a row for an empty list.
        if(arraylist == null || arraylist.get(0) == null)
        {
            customgridlayout.setVisibility(View.GONE);
        } else
        {
            customgridlayout.setVisibility(View.VISIBLE);
            // Cells from an earlier binding are dropped first. The adapter is shared by every row,
            // so its items must be set immediately before addGridItems reads them.
            customgridlayout.removeAllViews();
            fragment.gridAdapter.setItems(arraylist);
            addGridItems(customgridlayout, fragment.gridAdapter);
        }
    }

    public int getCount()
    {
        return fragment.rows.size();
    }

    public Object getItem(int position)
    {
        return fragment.rows.get(position);
    }

    public long getItemId(int position)
    {
        return (long)position;
    }

    public View getView(int position, View view, ViewGroup viewgroup)
    {
        // The empty layout is used only when the page's list is non-null and empty and not every
        // watermark is ready. An empty list after all are ready binds the placeholder row, whose
        // grid is hidden.
        if(fragment.items != null && fragment.items.isEmpty() && !WatermarkManager.getInstance().allWatermarksReady())
        {
            fragment.emptyView = (LinearLayout)fragment.inflater.inflate(R.layout.library_empty, null);
            if(fragment.emptyView != null)
            {
                TextView textview = (TextView)fragment.emptyView.findViewById(R.id.gallery_empty_textview);
                String s = fragment.getResources().getString(R.string.gallery_empty_view_online);
                WatermarkTypeItem watermarktypeitem = WatermarkManager.getInstance().findMarkTypeById(fragment.tid);
                String s1;
                StringBuilder stringbuilder;
                if(watermarktypeitem != null)
                    s1 = watermarktypeitem.getTName();
                else
                    s1 = "";
                // The text is the type's name followed by the online-empty string. An unknown tid
                // gives just that string.
                stringbuilder = (new StringBuilder(String.valueOf(s1))).append(s);
                textview.setText(stringbuilder.toString());
            }
            view = fragment.emptyView;
        } else
        {
            GridListItem griddataitem = (GridListItem)getItem(position);
            // A convert view without the grid layout is the empty layout or missing, so a fresh
            // row layout is inflated instead.
            if(view == null || view.findViewById(R.id.gallery_grid_layout) == null)
                view = fragment.inflater.inflate(R.layout.library_item_list, null);
            ViewGroup viewgroup1 = (ViewGroup)view;
            if(viewgroup1 != null)
                bindRow(griddataitem, viewgroup1);
        }
        return view;
    }

    public void setItems(ArrayList<WatermarkItem> arraylist)
    {
        fragment.rows.clear();
        if(arraylist != null)
        {
            // Example: five items give rows (0,1), (2,3) and (4,null), and only the first row is
            // flagged. A null list leaves rows empty, so getCount returns 0.
            int size = arraylist.size();
            int index = 0;
            boolean flag = true;
            // Two items per row; only the first row is flagged
            while(index < size)
            {
                WatermarkItem watermarkitem = arraylist.get(index);
                int next = index + 1;
                WatermarkItem watermarkitem1 = null;
                if(next < size)
                    watermarkitem1 = arraylist.get(next);
                GridListItem griddataitem = new GridListItem(fragment, flag, watermarkitem, watermarkitem1);
                fragment.rows.add(griddataitem);
                index = next + 1;
                flag = false;
            }
            // An empty list still gets one flagged row with both slots null, so getView is called
            // once for it.
            if(size == 0)
            {
                GridListItem griddataitem1 = new GridListItem(fragment, true, null, null);
                fragment.rows.add(griddataitem1);
            }
        }
    }

    private final String tag;
    final LibraryPagerFragment fragment;
}
