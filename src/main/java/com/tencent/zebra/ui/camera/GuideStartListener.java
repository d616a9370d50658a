/*
 * Listener for the watermark's translation in the move guide. It shows the watermark while the
 * translation runs and sets it INVISIBLE when it ends; if GuideOverlay.guidesHidden is set, it
 * cancels the translation and sets the view to GONE instead.
 */
package com.tencent.zebra.ui.camera;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class GuideStartListener implements Animation.AnimationListener
{
	final ImageView view;
	GuideStartListener(ImageView view){
		this.view = view;
	}
	
        @Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The flag is checked when each run starts, so a run already in progress is not stopped.
		if(GuideOverlay.guidesHidden)
		{
			animation.cancel();
			view.clearAnimation();
			
			view.setVisibility(View.GONE);

		}
		else{
			view.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);
		
	}		
}
