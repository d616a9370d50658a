/*
 * Draws frames on demand under a lock that the GL thread and callers share. lockRenderThread and
 * unlockRenderThread take the same ReentrantLock that onDrawFrame holds, so no frame draws while a
 * caller holds it. requestRenderForced and unfreeze both just queue one frame.
 */
package com.tencent.gallery.ui;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL surface of the gallery pages. It renders when asked (requestRenderForced); the pages' own drawing is not part of this build, so a frame clears the surface.
 */
public class GLRootView extends GLSurfaceView implements GLSurfaceView.Renderer, GLRoot {
    private final ReentrantLock renderLock = new ReentrantLock();

    public GLRootView(Context context) {
        this(context, null);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This selects an OpenGL ES 2 context, which the GLES20 calls below need.
        setEGLContextClientVersion(2);
        setRenderer(this);
        // GLSurfaceView requires setRenderer before a render mode can be set. In this mode, frames
        // are drawn only when requested.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void lockRenderThread() {
        // The lock is reentrant, so the holder may lock again, and every lock needs its own
        // unlock.
        renderLock.lock();
    }

    @Override
    public void unlockRenderThread() {
        renderLock.unlock();
    }

    @Override
    public void requestRenderForced() {
        requestRender();
    }

    @Override
    public void unfreeze() {
        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        renderLock.lock();
        try {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        } finally {
            // The lock is released in finally, so an exception in a frame cannot leave callers
            // blocked.
            renderLock.unlock();
        }
    }
}
