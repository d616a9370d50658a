/*
 * Sends one data report each time the animation it listens to ends; start and repeat events are
 * ignored.
 */
package com.android.camera;

import android.view.animation.Animation;

import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;

class AnimationReportListener implements Animation.AnimationListener {
    final CameraActivity activity;

    AnimationReportListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // A report is built from the codes 4 and 7 and sent through the shared DataReport
        // instance, once per animation end.
        ReportInfo create = ReportInfo.create(4, 7);
        DataReport.getInstance().report(create);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
