/*
 * Clears the fragment's runningAnimator when a zoom animation ends or is cancelled, so the next
 * zoom finds none to cancel. Only a normal end also sets the dimmed background on the detail
 * layout.
 */
package com.tencent.zebra.ui.library;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.gezebra.R;

class ZoomAnimatorListener extends AnimatorListenerAdapter {

    final LibraryPagerFragment gallery;

    ZoomAnimatorListener(LibraryPagerFragment fragment) {
        super();
        gallery = fragment;
    }

    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }

    public void onAnimationEnd(Animator animator) {
        
        gallery.runningAnimator = null;
        gallery.detailLayout.setBackgroundResource(R.color.background_dim);
    }

    public void onAnimationCancel(Animator animator) {
        gallery.runningAnimator = null;
    }
}
