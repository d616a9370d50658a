/*
 * Runnable that detaches each listed view from the given watermark layout and then reports a data
 * change to the WatermarkManager singleton.
 */
package com.tencent.zebra.logic.action;

import android.view.View;

import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.watermark.WatermarkBaseLayout;

import java.util.ArrayList;
import java.util.Iterator;

class ClearViewsTask implements Runnable
{

    ClearViewsTask(AppServices appservices, ArrayList arraylist, WatermarkBaseLayout watermarkbaselayout)
    {
        super();
        owner = appservices;
        views = arraylist;
        layout = watermarkbaselayout;
    }

    public void run()
    {
        // Views are removed in list order; a null list throws here because nothing checks it
        // before iterating.
        Iterator iterator = views.iterator();
        while(iterator.hasNext()) 
        {
            View view1 = (View)iterator.next();
            layout.removeView(view1);
        }
        WatermarkManager.getInstance().notifyDataChanged();
    }

    final ArrayList views;
    final WatermarkBaseLayout layout;
    final AppServices owner;
}
