/*
 * Builds one LibraryPagerFragment per watermark type for a ViewPager. reload fills two parallel
 * lists, type ids and page titles, from WatermarkManager, and getCount, getItem and getPageTitle
 * index into them by position. When a page is needed, getItem fetches that type's usable
 * watermarks, passing LibraryActivity.enabledSid. Because getItemPosition reports every page as
 * gone, a data change rebuilds all pages. reload(true) also makes destroyItem remove the old
 * fragments from their manager.
 */
package com.tencent.zebra.ui.library;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.data.database.WatermarkTypeItem;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.opensource.loadimage.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

public class LibraryPagerAdapter extends FragmentPagerAdapter
{

    public LibraryPagerAdapter(FragmentManager fragmentmanager, ImageLoader imageloader)
    {
        super(fragmentmanager);
        tids = new ArrayList<String>();
        pageTitles = new ArrayList<String>();
        tag = LibraryPagerAdapter.class.getSimpleName();
        imageLoader = imageloader;
        reload(false);
    }

    public void destroyItem(ViewGroup viewgroup, int position, Object obj)
    {
        super.destroyItem(viewgroup, position, obj);
        System.currentTimeMillis();
        // This applies only after reload(true). The fragment is removed, not just detached, so it
        // is not reattached later and getItem builds a new one with fresh data.
        // commitAllowingStateLoss lets this run even after state has been saved.
        if(obj != null && removeOnDestroy)
        {
            FragmentManager fragmentmanager = ((Fragment)obj).getFragmentManager();
            if(fragmentmanager != null)
            {
                FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
                if(fragmenttransaction != null)
                {
                    fragmenttransaction.remove((Fragment)obj);
                    fragmenttransaction.commitAllowingStateLoss();
                }
            }
        }
    }

    public void finishUpdate(ViewGroup viewgroup)
    {
        super.finishUpdate(viewgroup);
    }

    public int getCount()
    {
        return tids.size();
    }

    public Fragment getItem(int position)
    {
        Object obj = null;
        // A position past the end returns a null fragment.
        if(tids != null && position < tids.size())
        {
            String s = tids.get(position);
            ArrayList<WatermarkItem> arraylist = WatermarkManager.getInstance().getUsableWatermarks(s, LibraryActivity.enabledSid);
            obj = LibraryPagerFragment.newInstance(s, position, arraylist, imageLoader);
        }
        return ((Fragment) (obj));
    }

    public int getItemPosition(Object obj)
    {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every existing page is
        // dropped and recreated through getItem.
        return -2;
    }

    public Object instantiateItem(ViewGroup viewgroup, int position)
    {
        return super.instantiateItem(viewgroup, position);
    }

    public CharSequence getPageTitle(int position)
    {
        return pageTitles.get(position).toUpperCase();
    }

    public ArrayList<String> getTids()
    {
        return tids;
    }

    public int indexOfTid(String s)
    {
        // An unknown, null or empty tid maps to the first page, 0, rather than -1.
        if(tids == null || !tids.contains(s) || TextUtils.isEmpty(s))
            return 0;
        else
            return tids.indexOf(s);
    }

    public void reload(boolean flag)
    {
        setRemoveOnDestroy(flag);
        tids.clear();
        pageTitles.clear();
        Iterator iterator = WatermarkManager.getInstance().getAllMarkTypes().iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            WatermarkTypeItem watermarktypeitem = (WatermarkTypeItem)iterator.next();
            // Null types are skipped for both lists, which keeps tids and pageTitles aligned by
            // index.
            if(watermarktypeitem != null)
            {
                tids.add(watermarktypeitem.getTid());
                pageTitles.add(watermarktypeitem.getTName());
            }
        } while(true);
    }

    public void setPrimaryItem(ViewGroup viewgroup, int position, Object obj)
    {
        super.setPrimaryItem(viewgroup, position, obj);
        tidAt(position);
    }

    public void setRemoveOnDestroy(boolean flag)
    {
        removeOnDestroy = flag;
    }

    private String tidAt(int position)
    {
        if(tids == null || position >= tids.size() || position < 0)
            return null;
        else
            return tids.get(position);
    }

    private boolean removeOnDestroy;
    private ArrayList<String> tids;
    private ArrayList<String> pageTitles;
    private final String tag;
    private ImageLoader imageLoader;
}
