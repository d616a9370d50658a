/*
 * Runnable that removes every view in its held list from one watermark layout, then notifies the
 * WatermarkManager singleton that its data changed.
 */
package com.tencent.zebra.logic.action;

import android.view.View;

import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.watermark.WatermarkBaseLayout;

import java.util.ArrayList;
import java.util.Iterator;

class ClearViewsRunnable
    implements Runnable
{

    ClearViewsRunnable(AppServices appservices, ArrayList arraylist, WatermarkBaseLayout watermarkbaselayout)
    {
        super();
        owner = appservices;
        views = arraylist;
        layout = watermarkbaselayout;
    }

    public void run()
    {
        Iterator iterator = views.iterator();
        while(iterator.hasNext()) 
        {
            View view = (View)iterator.next();
            layout.removeView(view);
        }
        // The notification follows all removals, so each run sends it exactly once, even when the
        // list is empty.
        WatermarkManager.getInstance().notifyDataChanged();
    }

    final ArrayList views;
    final WatermarkBaseLayout layout;
    final AppServices owner;
}
