/*
 * Acts as the long text list's scroll listener. On each onScroll call it sets the frame's
 * foreground to the shadow drawable or to null, and it ignores scroll state changes. The current
 * foreground also serves as the state, so no separate flag is kept.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.tencent.gezebra.R;

/**
 * Shows a shadow over the list frame whenever the list is scrolled away from its top, and removes
 * it at the top.
 */
final class LongTextShadowScrollListener
  implements AbsListView.OnScrollListener
{
  final FrameLayout layout;
  final Context context;

  LongTextShadowScrollListener(FrameLayout paramFrameLayout, Context paramContext)
  {
    this.layout = paramFrameLayout;
    this.context = paramContext;
  }

  /**
   * paramInt1 is the first visible position; the other two counts are not used.
   */
  @Override
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    // With the first item visible, only a first child partly above the top edge counts as
    // scrolled.
    if (paramInt1 == 0)
    {
      if ((paramAbsListView.getChildAt(0) != null) && (paramAbsListView.getChildAt(0).getTop() < 0))
      {
        // The drawable is set only when missing, so each scroll event does not load a new one.
        if (this.layout.getForeground() == null)
          this.layout.setForeground(this.context.getResources().getDrawable(R.drawable.long_text_chooser_text_shadow));
        return;
      }
      // At position 0 with the first child flush at the top, the list rests at its top, so the
      // shadow is removed.
      if (this.layout.getForeground() != null)
      {
        this.layout.setForeground(null);
      }
      return;
    }
    // Any first visible position above 0 counts as scrolled whatever the offset; at position 2,
    // for example, the shadow always shows.
    if (this.layout.getForeground() == null)
    {
      this.layout.setForeground(this.context.getResources().getDrawable(R.drawable.long_text_chooser_text_shadow));
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
  }
}
