/*
 * Long-click handler for a thumbnail container. It passes the item's id to the host's
 * PathCallback.
 */
package com.tencent.zebra.ui.camera;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener
{

	final ThumbChildFragment2 outer;
	final String path;
    ItemLongClickListener(ThumbChildFragment2 host, String path)
    {
    	this.outer = host;
    	this.path = path;
    }
    @Override
    public boolean onLongClick(View v)
    {
        outer.longClickListener.onPathPicked(path);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
    
}
