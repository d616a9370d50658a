/*
 * Confirms leaving the camera: it releases the activity's filters, flushes pending reports, marks
 * ProxyDataManager not ready, closes the dialog and finishes the activity.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.view.View;

import com.android.camera.CameraActivity;
import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.logic.mgr.ProxyDataManager;
import com.tencent.zebra.logic.report.store.ReportManager;

final class CameraExitDialogListener implements View.OnClickListener {
    final Context context;
    final TitleDialog dialog;

    /**
     * The context must be a CameraActivity, or the casts in onClick throw ClassCastException.
     */
    CameraExitDialogListener(Context context, TitleDialog titleDialog) {
        this.context = context;
        this.dialog = titleDialog;
    }

    public void onClick(View view) {
        ((CameraActivity) this.context).releaseFilters();
        ReportManager.getInstance().flush();
        ProxyDataManager.getInstance().isReady = false;
        this.dialog.dismiss();
        ((CameraActivity) this.context).finish();
    }
}
