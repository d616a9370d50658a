/*
 * Click handler for a thumbnail's extra button. It reports the item's id to the host fragment's
 * SelectionListener with the flag set to true.
 */
package com.tencent.zebra.ui.camera;

import android.text.TextUtils;
import android.view.View;

class ItemButtonClickListener implements View.OnClickListener
{
	final ThumbChildFragment2 outer;
	final String path;

    ItemButtonClickListener(ThumbChildFragment2 host, String path)
    {
    	outer = host;
    	this.path = path;
    }

    @Override
    public void onClick(View view)
    {
        // Nothing is reported for an empty id or while the fragment is detached, when
        // clickListener is null.
        if(!TextUtils.isEmpty(path) && outer.clickListener!=null)
        {
            outer.clickListener.onSelectionChanged(path, true);
        }
    }
}
