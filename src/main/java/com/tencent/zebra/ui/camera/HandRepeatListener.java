/*
 * Listener on the hand's repeating translation in the move guide. On each repeat it resets the
 * watermark and restarts the dot's scale; start and end do nothing.
 */
package com.tencent.zebra.ui.camera;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

// 手势动画每次重复时隐藏水印并重新开始圆点的缩放动画
final class HandRepeatListener implements Animation.AnimationListener
{
	final ImageView watermark;
	final ImageView dot;
	final ScaleAnimation scaleAnimation;
	HandRepeatListener(ImageView watermark ,ImageView dot, ScaleAnimation scaleAnimation)
	{
		this.watermark = watermark;
		this.dot = dot;
		this.scaleAnimation = scaleAnimation;
	}
	
        @Override
	public void onAnimationRepeat(Animation animation) {
		watermark.setVisibility(View.INVISIBLE);
		// The scale's end is handled by TranslateLoopListener, which starts the watermark
		// translation again, so this call keeps the whole chain looping.
		dot.startAnimation(scaleAnimation);
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		
	}
	
	
}
