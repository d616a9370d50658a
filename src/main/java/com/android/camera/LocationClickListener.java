/*
 * Opens the location picker when the location control is clicked, unless the camera state blocks
 * it.
 */
package com.android.camera;

import android.content.Intent;
import android.view.View;

import com.tencent.gezebra.R;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.ui.location.LocationActivity;
import com.tencent.zebra.watermark.WatermarkManager;

class LocationClickListener implements View.OnClickListener {
    final CameraActivity activity;

    LocationClickListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Because && binds tighter than ||, this reads launchMode == 1 || (state != 4 && state !=
        // 3). So launch mode 1 always allows the click, and otherwise camera states 3 and 4 block
        // it.
        if (CameraActivity.launchMode == 1 || this.activity.photoModule.cameraState != 4 && this.activity.photoModule.cameraState != 3) {
            DataReport.getInstance().report(ReportInfo.createWithCurrentWatermarkInfo(5, 20));
            Intent intent = new Intent();
            String currentTrack = WatermarkManager.getInstance().getCurrentTrack();
            // Only the restaurantReview watermark track adds the food location type; any other
            // track, or a null one, opens the picker without that extra.
            if (currentTrack != null && currentTrack.equals("restaurantReview")) {
                intent.putExtra("location_type", "food");
            }
            intent.setClass(this.activity, LocationActivity.class);
            // The result returns under request code 1006, and isLocationRequested records that the
            // picker was opened.
            this.activity.startActivityForResult(intent, 1006);
            this.activity.isLocationRequested = true;
            this.activity.overridePendingTransition(R.anim.bottom_in, R.anim.up_out);
        }
    }
}
