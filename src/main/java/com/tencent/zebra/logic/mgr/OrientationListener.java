package com.tencent.zebra.logic.mgr;

import android.content.Context;
import android.os.Message;
import android.view.OrientationEventListener;

import com.android.camera.CameraActivity;
import com.android.camera.Util;

/**
 * 监听设备方向变化
 */
class OrientationListener extends OrientationEventListener {
    final OrientationManager owner;

    public OrientationListener(OrientationManager owner, Context context, int rate) {
        super(context, rate);
        this.owner = owner;
    }

    @Override
    public void onOrientationChanged(int degress) {
        if (degress == OrientationEventListener.ORIENTATION_UNKNOWN) {
            // 方向未知时移除待处理的方向消息
            owner.handler.removeMessages(80005);
        } else if ((degress < 45 && degress >= 0) || (degress >= 225 && degress < 360)) {
            owner.orientation = Util.roundOrientation(degress, owner.orientation);
            // Adds the display rotation taken mod 360 to the rounded orientation; the sum itself is
            // not wrapped, so it can reach 360 or more.
            owner.rotation = owner.orientation + (Util.getDisplayRotation((CameraActivity) owner.context) % 360);

            // notify UI, to rotate the UI
            Message msg = owner.handler.obtainMessage();
            msg.what = 80005;
            // Sends the raw degrees, not the rounded value.
            msg.arg1 = degress;
            msg.sendToTarget();
        }

    }
}
