/*
 * Runs on the Timer thread once a press has lasted 500 ms and switches the shared renderer into
 * drag mode.
 */
package com.tencent.zebra.watermark;

import android.os.Handler;
import android.os.Looper;

import com.android.camera.CameraActivity;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.ui.share.SaveShareActivity;
import com.tencent.zebra.util.Util;

import java.util.TimerTask;

/**
 * 拖动水印的定时器线程任务
 *
 */
class WatermarkTouchTimerTask extends TimerTask {
        
    final WatermarkBaseLayout layout;
    
    WatermarkTouchTimerTask(WatermarkBaseLayout l) {
        super();
        layout = l;
    }

    @Override
    public void run() {
        // Once paused is set, WatermarkBaseLayout handles moves and WatermarkViewPager stops
        // paging.
        WatermarkRenderer.getInstance().paused = true;
        
        ReportInfo info = ReportInfo.create(4, 84);
        DataReport.getInstance().report(info);
        
        // Removes this element's key from the save screen's finished paths.
        SaveShareActivity.finishedPaths.remove(layout.elementKey);
     
        // When hasHoneycomb() is true, the fade is posted to the main thread; otherwise
        // CameraActivity.vibrate(200) gives the feedback instead.
        if (Util.hasHoneycomb()) {
            new Handler(Looper.getMainLooper()).post(new AlphaFadeRunnable(this));
        } else {
        	CameraActivity.vibrate(200);
        }
    }
    
}
