/*
 * Activity that forwards each lifecycle callback to a GalleryDelegate. The delegate is created in
 * the constructor, so it exists before any callback runs. On creation the activity also works out
 * a cache file path on external storage. setContentView binds and sizes the GL root view; until it
 * is called, the delegate skips its lifecycle work.
 */
package com.tencent.gallery.app.imp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gallery.app.GalleryDelegate;
import com.tencent.gallery.app.StateController;
import com.tencent.gallery.util.RuntimeInit;
import com.tencent.gallery.util.MathUtils;
import com.tencent.gallery.ui.GLRoot;
import com.tencent.gezebra.R;

import java.io.File;

public class GalleryActivityProxy extends FragmentActivity implements DialogInterface.OnCancelListener{

	public GalleryDelegate delegate;
	
    private String cacheFilePath;
    
    public GalleryActivityProxy() {
    	delegate = new GalleryDelegate(this);
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RuntimeInit.initialize();
        
        delegate.onCreate(savedInstanceState);
        
        String sdPath = "";
        // getExternalCacheDir returns null when external storage is unavailable. The fallback then
        // builds a path under the storage root and creates its directories if they are missing,
        // without checking whether mkdirs succeeded.
        File absoluteFile = getExternalCacheDir();
        if (absoluteFile != null) {
            sdPath = absoluteFile.getAbsolutePath();
        } else {
            sdPath = MathUtils.getExternalStoragePath() + "/Android/data/com.tencent.qqcamera/cache";
            File file = new File(sdPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        cacheFilePath = sdPath + "/favversion.dat";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        delegate.onSaveState(outState);
    }

	@Override 
	public void setContentView(int layoutId){
		super.setContentView(layoutId);

		// Binding must come after super.setContentView, because the root view is looked up among
		// the views just inflated.
		delegate.bindRootView(R.id.gl_root_view);
		
		// size the GL root view to the screen width at a 4:3 ratio
        View view = this.findViewById(R.id.gl_root_view);
        if(view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = getWindowManager().getDefaultDisplay().getWidth();
            // For example, a display width of 1080 pixels gives a height of 1440; integer division
            // drops any remainder.
            lp.height = lp.width * 4 / 3;
        }
	}
    
    @Override
    protected void onDestroy() {
        super.onDestroy();

        delegate.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
		delegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        delegate.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        
        delegate.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        
        delegate.onStop();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	delegate.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Back presses go only to the delegate; the activity's default handling, which would finish
     * it, is never called.
     */
    @Override
    public void onBackPressed() {
        delegate.onBackPressed();
    }
    
    public StateController getStateController() {
    	return delegate.getStateController();
    }
    
	@Override
	public void onCancel(DialogInterface arg0) {
		
	}

	/**
	 * Takes effect only if called before onCreate, which is where the fullscreen flags are
	 * applied.
	 */
	public void disableFullscreen() {
		delegate.disableFullscreen();
	}

	public Context getContext(){
		return this;
	}
	
	public GLRoot getRootView() {
		return delegate.getRootView();
	}
}
