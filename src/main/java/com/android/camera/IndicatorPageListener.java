/*
 * Reacts to a change of the selected category index by lining up the inner pagers of every
 * thumbnail child fragment. Each ThumbChildFragment with more than one page is moved through its
 * circle indicator. It goes to its first page if its position is at or after the new index, and to
 * its last page if its position is before it.
 */
package com.android.camera;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tencent.zebra.opensource.viewpagerindicator.CirclePageIndicator;
import com.tencent.zebra.opensource.viewpagerindicator.OnIndexChangedListener;
import com.tencent.zebra.ui.camera.ThumbChildFragment;
import com.tencent.zebra.ui.camera.ThumbChildViewPager;

import java.util.List;

class IndicatorPageListener implements OnIndexChangedListener {
    final CameraActivity activity;

    IndicatorPageListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override // com.tencent.zebra.opensource.viewpagerindicator.OnIndexChangedListener
    public void onIndexChanged(int i) {
        int count;
        System.currentTimeMillis();
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        if (supportFragmentManager != null) {
            // getFragments may return null or an empty list; in both cases every pager is left as
            // it is.
            List<Fragment> fragments = supportFragmentManager.getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && (fragment instanceof ThumbChildFragment)) {
                        ThumbChildFragment thumbChildFragment = (ThumbChildFragment) fragment;
                        // A fragment without an adapter counts as zero pages. Fragments with zero
                        // or one page are skipped, since there is nothing to jump between.
                        if (thumbChildFragment.getPagerAdapter() != null) {
                            count = thumbChildFragment.getPagerAdapter().getCount();
                        } else {
                            count = 0;
                        }
                        if (count > 1) {
                            CirclePageIndicator indicator = thumbChildFragment.getIndicator();
                            ThumbChildViewPager pager = thumbChildFragment.getPager();
                            if (indicator != null && pager != null) {
                                int position = thumbChildFragment.getPosition();
                                // pages at or after the selected one show their first item, earlier ones their last
                                if (position >= i) {
                                    // Example: with 4 pages and index 2 selected, a fragment at
                                    // position 3 jumps to page 0, and one at position 1 jumps to
                                    // page 3. A jump is skipped when the pager is already on that
                                    // page.
                                    if (pager.getCurrentItem() != 0) {
                                        indicator.jumpToItem(0);
                                    }
                                } else if (position < i && pager.getCurrentItem() != count - 1) {
                                    indicator.jumpToItem(count - 1);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
