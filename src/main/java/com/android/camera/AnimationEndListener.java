/*
 * Listens to the animation that hides the thumbnail panel of the camera activity. When the
 * animation starts, background image loading is paused. When it ends, the panel leaves the layout,
 * cached images and the pager's adapter are dropped, and the controls of the current capture or
 * pick mode are shown again. It also records that the first-time thumbnail guide has been seen,
 * and it resets the shared refresh flag and the recent-search counts.
 */
package com.android.camera;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.logic.cache.ImageLoaderProvider;
import com.tencent.zebra.logic.mgr.RecentSearchCache;
import com.tencent.zebra.opensource.loadimage.ImageLoader;
import com.tencent.zebra.ui.camera.CategoryPagerAdapter;

class AnimationEndListener implements Animation.AnimationListener {
    final CameraActivity activity;

    AnimationEndListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        // Image loading stays paused while the panel animates.
        ImageLoaderProvider.getInstance().getImageLoader().setPauseWork(true);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // Once the hide animation has finished, the panel is taken out of layout.
        this.activity.thumbParentLayout.clearAnimation();
        this.activity.thumbParentLayout.setVisibility(View.GONE);
        // Frees in-memory thumbnails now that the panel is hidden; the loader can be null, so it
        // is checked first.
        ImageLoader loader = ImageLoaderProvider.getInstance().getImageLoader();
        if (loader != null) {
            loader.clearMemory();
        }
        // Detaching the adapter releases the pager's pages; the pager may not exist yet.
        if (this.activity.thumbPager != null) {
            this.activity.thumbPager.setAdapter(null);
        }
        // Each view is shown again only when isViewInvisible allows it for that view.
        if (this.activity.isViewInvisible(this.activity.waterMarkBase)) {
            this.activity.waterMarkBase.setVisibility(View.VISIBLE);
        }
        if (CameraActivity.isCaptureModeStatic()) {
            if (this.activity.isViewInvisible(this.activity.leftPart)) {
                this.activity.leftPart.setVisibility(View.VISIBLE);
            }
            if (this.activity.isViewInvisible(this.activity.rightPart)) {
                this.activity.rightPart.setVisibility(View.VISIBLE);
            }
        } else if (this.activity.isPickMode()) {
            // The cosmetic part needs both the isViewInvisible check and Gingerbread MR1 or later;
            // otherwise it stays gone.
            if (this.activity.isViewInvisible(this.activity.cosmeticPart) && com.tencent.zebra.util.Util.hasGingerbreadMr1()) {
                this.activity.cosmeticPart.setVisibility(View.VISIBLE);
            } else {
                this.activity.cosmeticPart.setVisibility(View.GONE);
            }
            if (this.activity.isViewInvisible(this.activity.restoreButton)) {
                this.activity.restoreButton.setVisibility(View.VISIBLE);
            }
        }
        // The thumbnail guide is shown only once: after the first close, the flag is cleared both
        // in memory and in the stored global prefs.
        if (this.activity.showThumbGuide) {
            this.activity.showThumbGuide = false;
            GlobalConfigPrefs.setFirstShow9Thumb(false);
        }
        // If the category adapter asked for a refresh while the panel was open, the thumbnail bar
        // is reset. The flag is then cleared in every case, so the next close starts fresh.
        if (CategoryPagerAdapter.needsRefresh) {
            this.activity.setThumbBarMode(false);
        }
        CategoryPagerAdapter.needsRefresh = false;
        // The recent-search counts are reset each time the panel closes.
        RecentSearchCache.getInstance().clearCounts();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
