package com.tencent.gallery.anim;

/**
 * Told once when an Animation runs to its end (not when it is cancelled).
 */
public interface AnimationEndAction {
    /**
     * The last onCalculate has already run, and the animation is already inactive.
     */
    void onAnimationEnd(Animation animation);
}
