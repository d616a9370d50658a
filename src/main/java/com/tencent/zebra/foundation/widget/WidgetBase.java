/*
 * Declares no members of its own; implementers take on only PageListener's contract.
 */
package com.tencent.zebra.foundation.widget;

import com.tencent.zebra.opensource.viewpagerindicator.PageListener;

public abstract interface WidgetBase extends PageListener
{
}
