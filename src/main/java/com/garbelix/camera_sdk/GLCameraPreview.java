/*
 * GLSurfaceView that is also its own renderer, drawing camera preview frames through a GLSL filter
 * and a native renderer only when asked. Subclasses feed frames by setting mHaveFrame and calling
 * requestRender. onDrawFrame then draws black for the first SHOW_DELAY_COUNT draws, after that
 * runs the filter and native render, and captures the screen when snapShot asked for it. Filter
 * changes, pause cleanup and still-image filtering are queued onto the GL thread so they run where
 * drawing runs. Results go back through the photo module listener, which also receives frame
 * rates.
 */
package com.garbelix.camera_sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.ConditionVariable;
import android.util.AttributeSet;

import com.android.camera_sdk.Exif;
import com.android.camera_sdk.PhotoModuleRender;
import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.GLSLRender;
import com.valtetor.filter.QImage;
import com.tencent.camera_sdk.PhoneProperty;
import com.tencent.common_sdk.BitmapUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLCameraPreview extends GLSurfaceView implements
		GLSurfaceView.Renderer, PhotoModuleRender,
		CameraPreview {
	 
	/**
	 * Number of black draws shown after frames begin; static, so it is shared by every instance
	 * and set by subclasses' static blocks.
	 */
	public static int SHOW_DELAY_COUNT = 0;


	// GLSL变量
	public BaseFilterTool mFilter;
	public boolean mPausePreview;

	private int viewWidth = 320;
	private int viewHeight = 480;
 
	/**
	 * Texture transform from the SurfaceTexture, filled and passed to the native renderer by
	 * CameraPreview_40.
	 */
	float[] transformMatrix = new float[16];
	
	/**
	 * Set to true after each draw while a filter is set; CameraPreview_23 clears it when it takes
	 * a frame.
	 */
	public volatile boolean mAcceptData = true;
	
	/**
	 * Reset to 0 when the first frame after a gap arrives, and compared with SHOW_DELAY_COUNT in
	 * onDrawFrame.
	 */
	public int mHaveFrameCount = 0;

	protected boolean flipEnabled = false;
	
	private volatile boolean snapRequested = false;

	/**
	 * Starts at 1000 so the overlay in dispatchDraw stays off until a snapshot request or a
	 * capture drops it below 4.
	 */
	private int drawCounter = 1000;

	public boolean mHaveFrame = false;

	public GLCameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRenderer();
	}

	public GLCameraPreview(Context context) {
		super(context);
		initRenderer();
	}

	public boolean isAcceptData() {
		return mAcceptData;
	}

	@Override
	public void onPause() {
		super.onPause();
		// A capture requested before pausing or resuming is dropped.
		snapRequested = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		snapRequested = false;
	}

	public void resumePreview() {

	}

	private void initRenderer() {
		// GLES 2.0 with 8-bit RGBA and no depth or stencil buffer; render-when-dirty means a draw
		// happens only after requestRender.
		setEGLContextClientVersion(2);
		setEGLConfigChooser(8, 8, 8, 8, 0, 0);

		setRenderer(this);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		getHolder().setFormat(PixelFormat.RGBA_8888);
		renderBlocker = new ConditionVariable();
		snapRequested = false;

		overlayPaint = new Paint();
		// 0x66000000 + 0x00ffffff is 0x66ffffff, which is white at alpha 102 of 255, about 40
		// percent.
		overlayPaint.setColor(0x66000000 + 0x00ffffff);
		overlayPaint.setStyle(Paint.Style.FILL);
	}

	/** 当前的FPS指标 */
	private int frameCount;
	private int fps;
	private long lastFpsTime;

	/**
	 * Meant to be called once per drawn frame. The first call records a start time, and every
	 * tenth call reports frames divided by seconds since then, e.g. 30 frames over 1500 ms gives
	 * 20 fps. After 1001 calls the count returns to 0 and timing restarts.
	 */
	public void CalculateFPS() {
		if (frameCount == 0)
		{
			lastFpsTime = System.currentTimeMillis();
		} 
		else if (frameCount % 10 == 0)
		{
			final long time_span = System.currentTimeMillis() - lastFpsTime;
			fps = (int) (frameCount / (time_span / 1000.0));
			
			if (photoModuleListener != null)
			{
				photoModuleListener.onFps(fps);
			}
		}
		frameCount++;
		if (frameCount > 1000) 
		{
			frameCount = 0;
		}
	}
	
	
	@Override
	public void setFilter(BaseFilterTool filter) {
		// Passing the current filter does nothing, so it is not cleared and reapplied.
		if (mFilter == filter) {
			return;
		}
		 frameCount = 0;
		// The swap runs on the GL thread, where onDrawFrame also reads mFilter; until it runs,
		// mFilter still holds the old filter.
		FilterSwitchTask switch_runnable = new FilterSwitchTask(mFilter, filter);
		queueEvent(switch_runnable);
	}

	private ConditionVariable renderBlocker;

	private Paint overlayPaint;

	private Bitmap snapBitmap;

	/**
	 * Clears the old filter, then installs the new one and applies it with the view's flip
	 * setting; a null new filter leaves mFilter null, so onDrawFrame draws nothing.
	 */
	public final class FilterSwitchTask implements Runnable {
		private GLCameraPreview owner = GLCameraPreview.this;
		private BaseFilterTool oldFilter;
		private BaseFilterTool newFilter;

		FilterSwitchTask(BaseFilterTool oldFilter,
				BaseFilterTool newFilter) {
			this.oldFilter = oldFilter;
			this.newFilter = newFilter;
		}

		@Override
		public final void run() {
			if (oldFilter != null) {
				oldFilter.ClearGLSL();
			}
			owner.mFilter = newFilter;
			if (newFilter != null) {
				owner.mFilter.ApplyGLSLFilter(owner.flipEnabled, true, true);
			}
		}
	}

	public void setPreviewListener(PreviewListener listener) {
		
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// After snapShot sets drawCounter to 1, or a capture sets it to 0, a translucent white
		// layer covers the view. postInvalidate keeps redrawing it until GL draws raise the
		// counter to 4.
		if (drawCounter < 4) {
			canvas.drawRect(0, 0, viewWidth, viewHeight, overlayPaint);
			postInvalidate();
		} 
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// With no filter, nothing is drawn and mAcceptData is left as it was.
		if (mFilter != null) { 
			if (mHaveFrame) {
				// The delay count runs from 0, so with SHOW_DELAY_COUNT 7 draws 1 to 7 are black
				// and the eighth renders the frame.
				if (mHaveFrameCount < SHOW_DELAY_COUNT) {
					mHaveFrameCount++;
					GLES20.glClearColor(0, 0, 0, 1);
					GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
					GLES20.glFinish();
				} else { 
					mFilter.OnDrawFrameGLSL();
					GLSLRender.nativeRender(viewWidth,
							viewHeight);
	
					// 截取当前画面
					{
						// snapShot sets drawCounter to 1 and each render adds 1, so the check
						// passes at 5, on the fifth render after the request. The bitmap has the
						// view's size and is handed to the listener on the GL thread.
						if (snapRequested && photoModuleListener != null && drawCounter % 5 == 0) {
							snapRequested = false;
							drawCounter = 0;
							final Bitmap bmp = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
							GLSLRender.nativeSnap(bmp);
							photoModuleListener.onSnapBitmap(bmp);
							postInvalidate();
						}
					}
					drawCounter++;
				}
			} 
			else { 
				// No frame is marked, as after clearScreen or a pause, so the screen is cleared to
				// black.
				mHaveFrameCount++; 
				GLES20.glClearColor(0, 0, 0, 1);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
				GLES20.glFinish();
			}
			// Marks the view ready for the next frame after either branch.
			mAcceptData = true;
		}
	}

	public void clearScreen() {
		// Every draw stays black until a subclass marks a new frame.
		mHaveFrame = false;
		requestRender();
	}

	public void onSurfaceChanged(GL10 glUnused, int width, int height) {
		// The new size is used by nativeRender and by captures. The filter is cleared before the
		// native renderer is cleaned up and reinitialised, and applied again only afterwards.
		viewWidth = width;
		viewHeight = height;
		if (mFilter != null) 
		{
			mFilter.ClearGLSL();
		}
		GLSLRender.nativeCleanUp();
		GLSLRender.nativeRenderInit();
		
		if (mFilter != null) {
			mFilter.ApplyGLSLFilter(flipEnabled, true, true);
		}
	}
	
	@Override
	public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
		if (PhoneProperty.instance().isUseCPUDecodeYUV()) { // 仅当使用CPU解码YUV的时候才需要去做这件事情
			String renderer = glUnused.glGetString(GL10.GL_RENDERER);
			renderer = renderer.toLowerCase();
			// The renderer string is lowercased and must contain both the family name and the
			// model number of one of the two listed pairs to turn on the preview-data restriction.
			if ((renderer.contains("adreno") && renderer.contains("200"))
					|| (renderer.contains("sgx") && renderer.contains("530"))) {
				PhoneProperty.instance().setRestrictPreviewData(true);
			}
		}

	}

	public void onPreviewFrame(QImage image, Camera camera) {
	}

	@Override
	public void onPreviewPause() {
		// Clearing mHaveFrame first makes any further draw black; the filter and native cleanup
		// are queued to the GL thread before onPause is called.
		mHaveFrame = false;
		if (mFilter != null) { 
			queueEvent(new Runnable() {
				public final void run() {
					mFilter.ClearGLSL();
					GLSLRender.nativeCleanUp();

				}
			});
		}

		onPause();

	}

	@Override
	public void onPreviewResume() {
		onResume();
		// Cleared after resuming so draws stay black until a new frame is marked.
		mHaveFrame = false;
	}

	@Override
	public void onStartPreview() {
		frameCount = 0;
	}

	@Override
	public void onEndPreview() {
		 frameCount = 0;
	}

	@Override
	public void Snapshot(){

	}

	@Override
	public Bitmap rotateBitmap(Bitmap bitmap, final int rotation) {

		// Closes renderBlocker, queues a task to the GL thread and blocks the caller for up to
		// 4000 ms on the blocker, then returns null in every case.
		renderBlocker.close();
		queueEvent(new Runnable() {
			private GLCameraPreview owner = GLCameraPreview.this;

			public final void run() {
			}
		});
		// 最多等待4秒
		renderBlocker.block(4000);
		return null;
		
	}

	/**
	 * Called only from tasks queued to the GL thread. Renders the bitmap through the current
	 * filter, applied without flip, at the given rotation and copies the pixels back. The native
	 * rotation and flip and the filter's preview settings are restored before returning. A null
	 * bitmap gives null.
	 */
	private Bitmap applyFilterWithRotation(Bitmap bitmap, int rotation) {
		if (bitmap == null) {
			return null;
		}
		
		// The first texture receives the bitmap; both are passed to nativeRenderTexture and
		// deleted at the end.
		int[] textures = new int[2];
		GLES20.glGenTextures(textures.length, textures, 0);
		
		if (mFilter != null) {
			mFilter.ApplyGLSLFilter(false, false, false);
		}
		GLSLRender.nativeSaveRotationAndFlip();
		GLSLRender.nativeSetRotationAndFlip(rotation, 0, 0);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);

		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0,
				GLUtils.getInternalFormat(bitmap), bitmap,
				GLUtils.getType(bitmap), 0);

		if (mFilter != null) {
			mFilter.OnDrawFrameGLSL();
		}

		Bitmap resultBmp = null;
		// At 0 or 180 degrees the size is unchanged, so the caller's bitmap is overwritten and
		// returned. At 90 or 270 the sides swap, e.g. 640x480 in gives 480x640 out, and the
		// caller's bitmap is recycled before the new one is allocated so both are not held
		// together.
		if (rotation % 180 == 0) { // 0 or 180 degrees
			resultBmp = bitmap; // 只申请1份内存
			GLSLRender.nativeRenderTexture(textures[0], bitmap.getWidth(),
					bitmap.getHeight(), textures[1]);
			GLSLRender.nativeCopyPixelToBitmap(resultBmp);
		} else { // 90 or 270 degrees
			int oldWidth = bitmap.getHeight();
			int oldHeight = bitmap.getWidth();
			// 先释放原图内存
			bitmap.recycle();
			resultBmp = Bitmap.createBitmap(oldWidth, oldHeight,
					Bitmap.Config.ARGB_8888); // 再申请1份内存
			GLSLRender.nativeRenderTexture(textures[0], oldWidth,
					oldHeight, textures[1]);
			GLSLRender.nativeCopyPixelToBitmap(resultBmp);
		}

		GLES20.glDeleteTextures(textures.length, textures, 0);
		GLSLRender.nativeRestoreRotationAndFlip();
		if (mFilter != null) {
			mFilter.ApplyGLSLFilter(flipEnabled, true, true);
		}
		return resultBmp;
	}

	@Override
	public void filterTexImage(QImage image, int enableFix) {
	}

	@Override
	public void setFlip(int hflip, int vflip) {
	}

	@Override
	public void onPreviewFrame(byte[] data, int w, int h) {
	}

	// photo module render listener
	private PhotoModuleRenderListener photoModuleListener;

	@Override
	public void setPhotoModuleRenderListener(
			PhotoModuleRenderListener photoModuleListener) {
		this.photoModuleListener = photoModuleListener;
	}

	@Override
	public void filterBitmap(final Bitmap bitmap) {
		// Returns without a callback if there is no listener or bitmap. Otherwise the listener
		// later gets onFilterBitmap on the GL thread; with rotation 0 the result is the same
		// bitmap object with its pixels replaced.
		if (photoModuleListener == null || bitmap ==null){
			return;
		}

		Runnable runable = new Runnable() {
			@Override
			public final void run() {
				final Bitmap snapBitmap = applyFilterWithRotation(bitmap,0);
				photoModuleListener.onFilterBitmap(snapBitmap);
			}

		};
			 queueEvent(runable);
	}


	@Override
	public void snapShot() {
		// Only flags the request; the capture happens in onDrawFrame once the draw counter reaches
		// 5, and setting it to 1 also starts the overlay in dispatchDraw.
		snapRequested = true;
		drawCounter = 1;
	}

	@Override
	public void filterJpeg(final byte[] jpegData) {
		if (photoModuleListener == null ){
			return;
		}
		Runnable runable = new Runnable() {
			@Override
			public final void run() {
				// Decoding runs on the GL thread too. The EXIF orientation goes to the decoder,
				// and the filter pass uses rotation 0. If decoding yields null, the listener
				// receives null.
				int exif = Exif.getOrientation(jpegData);
				Bitmap orig = BitmapUtils.makeFitBitmap(jpegData, exif, false);
				final Bitmap snapBitmap = applyFilterWithRotation(orig,0);
				photoModuleListener.onFilterBitmap(snapBitmap);
			}

		};
		queueEvent(runable);
	}
}
