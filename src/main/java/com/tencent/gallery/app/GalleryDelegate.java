/*
 * Carries an activity's lifecycle into the GL gallery. It holds the activity, the GL root view and
 * lazily built texture cache, scene manager and state controller. Lifecycle, save, back and result
 * calls do nothing until bindRootView has found the root view. After that they run the state
 * controller, and on resume or pause the scene manager, while holding the render-thread lock so
 * the updates don't overlap rendering. onCreate must run before onResume or onPause, because it
 * creates the orientation controller that they start and stop.
 */
package com.tencent.gallery.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.Pausable;
import com.tencent.gallery.data.SceneManager;
import com.tencent.gallery.util.TextureCache;
import com.tencent.gallery.ui.GLRoot;
import com.tencent.gallery.ui.GLRootView;

public class GalleryDelegate implements GalleryCallbacks {
    
    public Activity activity;

    private SceneManager sceneManager;
    private TextureCache textureCache;

    private GLRootView rootView;

    private GlobalState globalState = new GlobalState();

    private OrientationController orientationTracker;
    private StateController stateController;
    
    /**
     * Set by disableFullscreen and read only in updateFullscreenFlags, which runs from onCreate,
     * so it must be set before onCreate to have any effect.
     */
    private boolean fullscreenDisabled;

    public GalleryDelegate(Activity acitivity) {
        this.activity = acitivity;
    }

    /**
     * The window flags are chosen once here from the orientation at creation time.
     */
    public void onCreate(Bundle savedInstanceState) {
        orientationTracker = new OrientationController(activity);
        updateFullscreenFlags();
        activity.getWindow().setBackgroundDrawable(null);
    }

    public void onSaveState(Bundle state) {
        if (rootView != null) {
            rootView.lockRenderThread();
            try {
                getStateController().saveState(state);
            } finally {
                rootView.unlockRenderThread();
            }
        }
    }

    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * Built on the first call; synchronized so that concurrent first calls share one instance.
     */
    @Override
    public synchronized TextureCache getTextureCache() {
        if (textureCache == null) {
            textureCache = new TextureCache();
        }
        return textureCache;
    }

    /**
     * Construction and init both happen under the lock, so no caller gets a scene manager that is
     * built but not yet inited.
     */
    @Override
    public synchronized SceneManager getSceneManager() {
        if (sceneManager == null) {
            sceneManager = new SceneManager(this);
            sceneManager.init();
        }
        return sceneManager;
    }

    // Only available once the root view has been bound.
    public synchronized StateController getStateController() {
    	// Returns null before bindRootView; every lifecycle method here checks rootView first, so
    	// none of them reaches this null.
    	if(rootView==null){
    		return null;
    	}
        if (stateController == null) {
            stateController = new StateController(this);
        }
        return stateController;
    }

    public GLRoot getRootView() {
        return rootView;
    }

    /**
     * Casts whatever view has this id to GLRootView; if no view has the id, rootView stays null
     * and all forwarding below is skipped.
     */
    public void bindRootView(int rootViewId) {
        rootView = (GLRootView)activity.findViewById(rootViewId);
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Model state resumes under the render lock before the GL view resumes, and orientation
     * tracking starts last.
     */
    public void onResume() {
        if (rootView != null) {
            rootView.lockRenderThread();
            try {
                getStateController().resume();
                getSceneManager().resume();
            } finally {
                rootView.unlockRenderThread();
            }
            rootView.onResume();
            orientationTracker.start();

        }
    }

    /**
     * Reverses onResume: tracking and the GL view stop first, then state and scene pause under the
     * lock, then both MediaItem pausables are paused.
     */
    public void onPause() {
        if (rootView != null) {
            orientationTracker.stop();
            rootView.onPause();

            rootView.lockRenderThread();
            try {
                getStateController().pause();
                getSceneManager().pause();
            } finally {
                rootView.unlockRenderThread();
            }

            pauseSafely(MediaItem.getPrimaryPausable());
            pauseSafely(MediaItem.getSecondaryPausable());
        }
    }

    /**
     * Either pausable may be null, and then nothing is paused.
     */
    private static void pauseSafely(Pausable pausable) {
        if (pausable != null) pausable.pause();
    }

    public void onDestroy() {
        if (rootView != null) {
            rootView.lockRenderThread();
            try {
                getStateController().destroy();
            } finally {
                rootView.unlockRenderThread();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (rootView != null) {
            rootView.lockRenderThread();
            try {
                getStateController().notifyActivityResult(requestCode, resultCode, data);
            } finally {
                rootView.unlockRenderThread();
            }
        }
    }

    public void onBackPressed() {
        if (rootView != null) {
            GLRoot root = getRootView();
            root.lockRenderThread();
            try {
                getStateController().onBackPressed();
            } finally {
                root.unlockRenderThread();
            }
        }
    }
    
    public void disableFullscreen() {
    	fullscreenDisabled = true;
    }

    /**
     * Portrait clears FLAG_FULLSCREEN so the status bar shows; landscape, or any other orientation
     * value, adds the flag.
     */
    private void updateFullscreenFlags() {
        if (!fullscreenDisabled) {
	        Window window = activity.getWindow();
	        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
	            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        } else {
	            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        }
        }
    }


    public GlobalState getGlobalState() {
        return globalState;
    }

    @Override
    public Looper getMainLooper() {
        return activity.getMainLooper();
    }
    
    public Resources getResources() {
    	return activity.getResources();
    }
    
    public View findView(int viewId){
    	return activity.findViewById(viewId);
    }
}
