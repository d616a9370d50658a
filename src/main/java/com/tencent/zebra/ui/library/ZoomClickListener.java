/*
 * On click, animates the fragment's detail layout to a target position and scale. x and y move to
 * the target rect's left and top while scaleX and scaleY go to targetScale, all together over 600
 * ms with deceleration.
 */
package com.tencent.zebra.ui.library;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class ZoomClickListener implements View.OnClickListener {

    final Rect targetRect;
    final float targetScale;
    final LibraryPagerFragment gallery;

    ZoomClickListener(LibraryPagerFragment fragment, Rect rect, float f) {

        this.gallery = fragment;
        targetRect = rect;
        targetScale = f;
    }

    public void onClick(View view) {

        // An animation still running is cancelled first, so this click's set does not compete with
        // the earlier one for the same properties.
        if (gallery.runningAnimator != null) {
            gallery.runningAnimator.cancel();
        }
        AnimatorSet animatorset = new AnimatorSet();
        animatorset.play(ObjectAnimator.ofFloat(gallery.detailLayout, "x", new float[]{(float) targetRect.left})).with(ObjectAnimator.ofFloat(gallery.detailLayout, "y", new float[]{(float) targetRect.top})).with(ObjectAnimator.ofFloat(gallery.detailLayout, "scaleX", new float[]{targetScale})).with(ObjectAnimator.ofFloat(gallery.detailLayout, "scaleY", new float[]{targetScale}));
        animatorset.setDuration(600L);
        animatorset.setInterpolator(new DecelerateInterpolator());
        animatorset.addListener(new DetailAnimatorListener(this));
        animatorset.start();
        // Stored after starting so the next click can find and cancel it.
        gallery.runningAnimator = animatorset;
    }
}
