/*
 * GL preview that draws camera frames delivered through a SurfaceTexture rather than byte arrays.
 * setPreviewTexture points the camera at the texture. On each available frame while not paused, it
 * queues onto the GL thread an update of the texture image and its transform matrix, which goes to
 * the native renderer, then requests a render. resumePreview does the same update once after a
 * pause, and clearSurfaceTexture detaches the frame listener. The optional mosaic listener hears
 * of surface creation, with the native texture id, and of surface changes, each after the base
 * class has handled them.
 */
package com.garbelix.camera_sdk;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.valtetor.filter.GLSLRender;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraPreview_40 extends GLCameraPreview
{
	private MosaicSurfaceCreateListener mosaicListener;
	
	static 
	{
		// Sets the shared delay count to zero when this class loads, so drawing starts with the
		// first frame.
		SHOW_DELAY_COUNT = 0;
	}
	
	SurfaceTexture surfaceTexture;
	
	public CameraPreview_40(Context context)
	{
		super(context);
		// Makes the filter apply with flipping each time it is reapplied on a surface change or
		// filter switch.
		flipEnabled = true;
	}
	
	@Override public void resumePreview()
	{
		if (surfaceTexture != null)
		{
			mPausePreview = false;
			queueEvent(new Runnable() {
				public final void run()
				{
					try
					{
						// updateTexImage has to run on the thread that owns the GL context, which
						// is why this work is queued rather than done here.
						surfaceTexture.updateTexImage();
						surfaceTexture.getTransformMatrix(transformMatrix);
						GLSLRender.nativeUpdateMatrix(transformMatrix);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			requestRender();
		}
	}
	
	public void setPreviewTexture(Camera camera, SurfaceTexture surfacetexture, int width, int height) {
		if (surfacetexture != null && camera != null) {
			try 
			{
				// Cleared so the base draw shows black until the first frame from this texture
				// arrives.
				mHaveFrame = false; 
				surfaceTexture = surfacetexture;
				camera.setPreviewTexture(surfacetexture);
				surfacetexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
					public final void onFrameAvailable(SurfaceTexture surfacetexture) {
						if (mPausePreview) {
							return;
						}

						// Only the first frame after a gap resets the delay counter used by the
						// base draw.
						if (mHaveFrame == false) {
							mHaveFrameCount = 0;
						}
						mHaveFrame = true;

						queueEvent(new Runnable() {
							public final void run() {
								try {
									// Rechecked because clearSurfaceTexture may null the field
									// before this queued task runs.
									if (surfaceTexture != null)
									{
										surfaceTexture.updateTexImage();
										surfaceTexture.getTransformMatrix(transformMatrix);
										GLSLRender.nativeUpdateMatrix(transformMatrix);
									}
								} catch (Exception exception) {
									exception.printStackTrace();
								}
								return;
							}
						});
						requestRender();
						return;
					}
				});
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}
	}

	public void clearSurfaceTexture() {
		if (surfaceTexture != null) {
			surfaceTexture
					.setOnFrameAvailableListener(null);
			surfaceTexture = null;
		}
	}

	@Override
	public void onSurfaceChanged(GL10 glUnused, int width, int height) {
		super.onSurfaceChanged(glUnused, width, height);
		
		if (mosaicListener != null) {
			mosaicListener.onMosaicSurfaceChanged();
		}
	}

	@Override
	public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
		super.onSurfaceCreated(glUnused, config);
		
		if (mosaicListener != null) {
			// The texture id is read after the base setup, so it comes from the freshly created
			// surface.
			mosaicListener.onMosaicSurfaceCreated(GLSLRender.nativeGetTextureID());
		}
	}
	
	public interface MosaicSurfaceCreateListener {
		
		public void onMosaicSurfaceCreated(int textureId);
		public void onMosaicSurfaceChanged();
	}
	
	public void setMosaicSurfaceCreateListener(MosaicSurfaceCreateListener listener) {
		mosaicListener = listener;
	}
}
