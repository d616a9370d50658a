package com.tencent.zebra.foundation.widget;

import com.tencent.zebra.opensource.PageChangeListener;

/**
 * Marks widgets that react to page changes.
 */
public abstract interface WidgetBase extends PageChangeListener
{
}
