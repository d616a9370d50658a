package com.tencent.gallery.anim;

/**
 * Told when an Animation starts, is cancelled and ends.
 */
public interface AnimationListener extends AnimationEndAction {
    /**
     * Every start() calls this, even while the animation is running.
     */
    void onAnimationStart(Animation animation);

    void onAnimationCancel(Animation animation);
}
