package com.tencent.zebra.foundation.widget;

import android.content.Context;

/**
 * A PowerImageView that adds no behaviour of its own.
 */
public class PlainImageView extends PowerImageView
{
	public PlainImageView(Context paramContext) {
		super(paramContext);
	}
}
