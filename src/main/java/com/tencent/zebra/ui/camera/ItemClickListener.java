/*
 * Click handler for a thumbnail container. It reports the item's id to the host fragment's
 * SelectionListener with the flag set to false.
 */
package com.tencent.zebra.ui.camera;

import android.text.TextUtils;
import android.view.View;

class ItemClickListener implements View.OnClickListener
{
	final ThumbChildFragment2 outer;
	final String path;
    
        ItemClickListener( ThumbChildFragment2 host, String path)
        {
            this.outer = host;
            this.path = path;
        }
        @Override
        public void onClick(View view)
        {
        	// The null check covers the time after onDetach, which clears clickListener.
        	if(!TextUtils.isEmpty(path) && outer.clickListener!=null)
            {
                outer.clickListener.onSelectionChanged(path, false);
            }
        }
    
}
