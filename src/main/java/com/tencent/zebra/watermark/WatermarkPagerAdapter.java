/*
 * Adapts watermark pages to a ZebraViewPager: the item count comes from WatermarkManager and each
 * page view is built by the owning WatermarkRenderer's createPageView. Pages are added to and
 * removed from the pager container directly, no state is saved or restored, and every item reports
 * as changed so notifyDataSetChanged rebuilds them all.
 */
package com.tencent.zebra.watermark;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.zebra.opensource.ZebraViewPager;

public class WatermarkPagerAdapter extends PagerAdapter{

    final WatermarkRenderer owner;

    public WatermarkPagerAdapter(WatermarkRenderer owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public int getCount()
    {
        return WatermarkManager.getInstance().getItemCount();
    }

    @Override
    public void startUpdate(View v)
    {
    }

    @Override
    public boolean isViewFromObject(View v, Object obj)
    {
        // The object returned by instantiateItem is the page view itself.
        return v == obj;
    }

    @Override
    public int getItemPosition(Object v)
    {
        return -2;
    }

    @Override
    public void destroyItem(View v, int value, Object obj)
    {
        // A missing container or page is ignored; a removal failure is printed and swallowed.
        if(v == null || obj == null)
            return;
        try
        {
            ((ZebraViewPager)v).removeView((View)obj);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(View view, int index)
    {
        if(view == null)
            return null;
        WatermarkManager.getInstance().getItemPath(index);
        // The renderer builds the page view; it may be null, and then null is returned as the page
        // object.
        RelativeLayout relativeMarkLayout = owner.createPageView(index);
        if(relativeMarkLayout != null)
        {
            // A view can have only one parent, so the page is detached from any previous container
            // before being added.
            if(relativeMarkLayout.getParent() != null && (relativeMarkLayout.getParent() instanceof ViewGroup))
                ((ViewGroup)relativeMarkLayout.getParent()).removeView(relativeMarkLayout);
            ((ZebraViewPager)view).addView(relativeMarkLayout);
        }
        return relativeMarkLayout;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loaders)
    {
    }

    @Override
    public Parcelable saveState()
    {
        // No saved state, so restoreState has nothing to read.
        return null;
    }

    @Override
    public void finishUpdate(View container) {
    }

    /**
     * Rebuilds every page: getItemPosition answers POSITION_NONE, so the pager instantiates each
     * page again.
     */
    public void refresh()
    {
        notifyDataSetChanged();
    }
}
