/*
 * Single-method callback for resetting a pull list's header; PullableHeaderResetter implements it.
 */
package com.tencent.zebra.foundation.widget;

abstract interface PullCallback
{
	public abstract void onHeaderReset();
}
