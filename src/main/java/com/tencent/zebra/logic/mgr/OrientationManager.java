/*
 * Holds the latest device orientation and UI rotation as one shared instance. OrientationListener
 * writes orientation and rotation directly through the package-private fields and posts message
 * 80005 to the handler given to init. init turns the listener on and needs a context that is a
 * CameraActivity, since the listener casts it. release clears context and handler and turns the
 * listener off. displayOrientation and lastOrientation are only stored here for other callers.
 */
package com.tencent.zebra.logic.mgr;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Handler;

/**
 * @Title: OrientationManager.java
 * @Description: 管理画面旋转
 */
public class OrientationManager {
    private static final OrientationManager instance = new OrientationManager();
    Handler handler;
    Context context;
    private OrientationListener orientationListener;
    /**
     * Stays -1 until the first reading within the listener's accepted ranges arrives.
     */
    int orientation = -1;
    int rotation = 0;
    private int displayOrientation = 0;
    private int lastOrientation = 0;

    private OrientationManager() {

    }

    public static OrientationManager getInstance() {
        return instance;
    }

    public void init(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // 启动orientation监听
        orientationListener = new OrientationListener(this, this.context, SensorManager.SENSOR_DELAY_NORMAL);
        enableListener();
    }

    public void release() {
        this.context = null;
        this.handler = null;
        disableListener();
    }

    public void disableListener() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    public void enableListener() {
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public int getRotation() {
        return rotation;
    }

    public void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }

    public void setLastOrientation(int lastOrientation) {
        this.lastOrientation = lastOrientation;
    }

    public int getLastOrientation() {
        return lastOrientation;
    }

}
