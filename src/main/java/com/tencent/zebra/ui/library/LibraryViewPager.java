/*
 * A ViewPager subclass that adds nothing: both constructors only pass their arguments to
 * ViewPager's matching constructors.
 */
package com.tencent.zebra.ui.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LibraryViewPager extends ViewPager {

    public LibraryViewPager(Context context) {
        super(context);
    }

    public LibraryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
