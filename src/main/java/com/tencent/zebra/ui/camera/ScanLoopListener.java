/*
 * Loops the scan-line sweep. Each time the set ends, the listener hides the line and starts the
 * same AnimationSet on the layout again; each start makes the line visible.
 */
package com.tencent.zebra.ui.camera;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

// 扫描动画结束后重新开始，实现循环
final class ScanLoopListener implements Animation.AnimationListener
{
	final ImageView view;
	final RelativeLayout layout;
	final AnimationSet set;
	ScanLoopListener(ImageView view, RelativeLayout layout, AnimationSet set)
	{
		this.view = view;
		this.layout = layout;
		this.set = set;
	}

        @Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {	
		view.setVisibility(View.VISIBLE);		
	}

	@Override
	public void onAnimationEnd(Animation animation) {	
		view.setVisibility(View.GONE);
		// Restarting the set here drives the loop; the set's repeat mode on its own does not make
		// it repeat.
		layout.startAnimation(set);
	}	
	
	
}
