/*
 * Listens to the pager of a WatermarkRenderer and keeps the renderer and WatermarkManager in step
 * with it. Scroll state 1 sets the owner's enabled flag and state 0 clears it. A page selection
 * selects the same index in the manager, records it on the owner, posts message 10014 carrying the
 * position, and passes the old and new item sids to the owner.
 */
package com.tencent.zebra.watermark;

import android.os.Message;

import com.tencent.zebra.opensource.viewpagerindicator.PageListener;

class PageChangeHandler implements PageListener {

    final WatermarkRenderer owner;

    PageChangeHandler(WatermarkRenderer view) {
        owner = view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == 1) {
            owner.enabled = true;
        } else if (state == 0) {
            owner.enabled = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Clears enabled once the pager rests exactly on the first or last page with zero offset.
        if ((position == owner.viewPager.getAdapter().getCount() - 1 || position == 0) && positionOffset == 0.0f
                && owner.enabled) {
            owner.enabled = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        WatermarkManager.getInstance().trySelectItem(position);
        // The old sid must be read before selectedPos is updated below, or both paths would name
        // the new item.
        String oldPath = WatermarkManager.getInstance().getItemPath(owner.selectedPos);
        String newPath = WatermarkManager.getInstance().getItemPath(position);

        if (owner.selectedPos != position) {
            owner.selectedPos = position;
        }

        if (owner.handler != null) {
            Message msg = owner.handler.obtainMessage(10014);
            msg.arg1 = position;
            msg.sendToTarget();
        }

        owner.sendWatermarkMessages(oldPath, newPath);
    }
}
