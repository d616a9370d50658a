/*
 * Groups the frame layout, recycling image view and image view of one avatar item; it has no
 * behaviour of its own.
 */
package com.tencent.zebra.ui.avatar;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.zebra.opensource.loadimage.RecyclingImageView;

class AvatarViews {
	FrameLayout frameLayout;
	RecyclingImageView recyclingImageView;
	ImageView imageView;
}
