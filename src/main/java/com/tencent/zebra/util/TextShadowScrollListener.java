/*
 * Scroll listener that adds a shadow foreground to the frame layout once the list leaves its top
 * and clears it back at the top. It compares against the current foreground, so a drawable is set
 * or removed only on a change.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.tencent.gezebra.R;

final class TextShadowScrollListener implements AbsListView.OnScrollListener {
    final Context context;
    final FrameLayout shadowLayout;

    TextShadowScrollListener(FrameLayout frameLayout, Context context) {
        this.shadowLayout = frameLayout;
        this.context = context;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            // At item 0 the shadow is removed if there is no child or the first child's top is
            // zero or more; a negative top, such as -10, means partly scrolled, so the shadow is
            // kept.
            if (view.getChildAt(0) == null || view.getChildAt(0).getTop() >= 0) {
                if (this.shadowLayout.getForeground() != null) {
                    this.shadowLayout.setForeground(null);
                }
            } else if (this.shadowLayout.getForeground() == null) {
                this.shadowLayout.setForeground(this.context.getResources().getDrawable(R.drawable.long_text_chooser_text_shadow));
            }
        } else if (this.shadowLayout.getForeground() == null) {
            this.shadowLayout.setForeground(this.context.getResources().getDrawable(R.drawable.long_text_chooser_text_shadow));
        }
    }
}
