/*
 * Marker contract that is exactly the pager's page change listener, adding no methods.
 */
package com.tencent.zebra.opensource.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageListener extends ViewPager.OnPageChangeListener {

}
