/*
 * Hides the watermark detail layout once its zoom animation ends or is cancelled, and makes its
 * background transparent when the animation starts. Both end paths also set runningAnimator back
 * to null, so the next animateDetailIn in LibraryPagerFragment has nothing left to cancel.
 */
package com.tencent.zebra.ui.library;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.gezebra.R;

class DetailAnimatorListener extends AnimatorListenerAdapter
{

    DetailAnimatorListener(ZoomClickListener zoomclicklistener)
    {
        super();
        owner = zoomclicklistener;
    }

    public void onAnimationCancel(Animator animator)
    {
        owner.gallery.detailLayout.clearAnimation();
        owner.gallery.detailLayout.setVisibility(View.GONE);
        owner.gallery.runningAnimator = null;
    }

    public void onAnimationEnd(Animator animator)
    {
        owner.gallery.detailLayout.clearAnimation();
        owner.gallery.detailLayout.setVisibility(View.GONE);
        owner.gallery.runningAnimator = null;
    }

    public void onAnimationStart(Animator animator)
    {
        super.onAnimationStart(animator);
        owner.gallery.detailLayout.setBackgroundResource(R.color.transparent);
    }

    /**
     * Gives access to the detail layout and the shared runningAnimator field through
     * owner.gallery.
     */
    final ZoomClickListener owner;

}
