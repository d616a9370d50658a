/*
 * Chains the dot's scale to the watermark's translation. When the scale ends, it hides the
 * watermark and starts the stored TranslateAnimation on it; repeat and start do nothing.
 */
package com.tencent.zebra.ui.camera;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

// 动画结束后隐藏视图，并在其上开始平移动画
final class TranslateLoopListener implements Animation.AnimationListener
{
	final ImageView view;
	final TranslateAnimation animation;
	TranslateLoopListener(ImageView view, TranslateAnimation animation)
	{
		this.view = view;
		this.animation = animation;
	}
	
        @Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {	
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);
		// The view is hidden first, and GuideStartListener on the stored animation then decides at
		// its start whether the view becomes visible or GONE.
		view.startAnimation(this.animation);	
	}	
}
