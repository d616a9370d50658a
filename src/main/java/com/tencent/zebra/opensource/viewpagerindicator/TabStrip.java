package com.tencent.zebra.opensource.viewpagerindicator;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The horizontal row that holds a tab indicator's tabs, styled by the given theme attribute.
 */
public class TabStrip extends LinearLayout {

    public TabStrip(Context context, int defStyleAttr) {
        // With null attrs, only the theme style named by defStyleAttr applies.
        super(context, null, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
