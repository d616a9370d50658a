/*
 * Runs numbered commands, chosen by Message.what, against host.owner: loading data, ads and
 * statistics, applying or selecting the current watermark track, refreshing the date, location,
 * motion and face values, and rotating and forwarding bitmaps. The current track comes from the
 * watermark-package WatermarkManager. After most commands that change state, the same-named class
 * in the logic.mgr package is told through notifyDataChanged. Cases 0, 13, 14 and 19 send no such
 * notification. Status messages (18) are coupled to face results (16): a face update drops any
 * status messages still queued on host.handler.
 */
package com.tencent.zebra.logic.action;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.zebra.logic.mgr.FaceManager;
import com.tencent.zebra.logic.mgr.LocationInfoManager;
import com.tencent.zebra.logic.mgr.OrientationManager;
import com.tencent.zebra.logic.cache.ImageLoaderProvider;
import com.tencent.zebra.ui.share.SaveShareActivity;
import com.tencent.zebra.util.BitmapUtils;
import com.tencent.zebra.util.ExifUtil;
import com.tencent.zebra.util.SosoMapLocation;
import com.tencent.zebra.util.qqface.QQFaceNode;
import com.tencent.zebra.watermark.ConfigCache;
import com.tencent.zebra.watermark.WatermarkManager;
import com.tencent.zebra.watermark.data.WaterMarkDomData;

class ActionHandler extends Handler {
    final WorkerThread host;

    /**
     * The implicit super() binds this Handler to the Looper of the constructing thread, so
     * messages run one at a time, in queue order, on that thread; a thread without a Looper makes
     * the constructor throw.
     */
    ActionHandler(WorkerThread host0) {
        host = host0;
    }

    @Override
    public void handleMessage(Message message) {
        // Read once, before any case runs, so cases 3, 13, 16 and 18 use the track as it stood at
        // dispatch; cases 4 and 5 read the track again after changing other state.
        String curTrack = WatermarkManager.getInstance().getCurrentTrack();
        switch (message.what) {
            // Full load followed by an ad reload, with no change notification.
            case 0:
                host.owner.loadAllData();
                host.owner.loadAdItems();
                break;
            case 1:
                host.owner.loadAdItems();
                com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
                break;
            case 2:
                // Redraws with whatever date the owner already holds, null or fixed, without
                // changing it.
                host.owner.refreshDate(host.owner.date);
                com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
                break;
            case 3:
                // The date is left as it is: null keeps the clock live, a fixed one stays fixed.
                // With no current track, nothing is applied and no change notification is sent.
                if (!TextUtils.isEmpty(curTrack)) {
                    host.owner.applyWatermark(curTrack);
                    host.owner.setCurrentLocation(curTrack);
                    host.owner.loadWeather();
                    host.owner.updateAdState();
                    host.owner.loadAdItems();
                    host.owner.initStatistics();
                    // Only place- or time-related tracks reload op data; the category flag is set
                    // and then cleared in that order, so it ends false, as in case 6.
                    if (SosoMapLocation.getInstance().realPlaceOrTimeRelated(curTrack)) {
                        host.owner.loadOpData();
                        host.owner.setCategoryFlag(true);
                        host.owner.setCategoryFlag(false);
                    }
                    com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
                }
                break;
            case 4:
                // For a place- or time-related track, SosoMapLocation is first marked with it, so
                // the fixed date read next reflects that track.
                String mostRecentTrack = com.tencent.zebra.watermark.WatermarkManager.getInstance().getCurrentTrack();
                if (!TextUtils.isEmpty(mostRecentTrack)) {
                    if (SosoMapLocation.getInstance().realPlaceOrTimeRelated(mostRecentTrack)) {
                        SosoMapLocation.getInstance().setRealPlaceOrTime(mostRecentTrack);
                    }
                }

                host.owner.date = SosoMapLocation.getInstance().getFixedDate();
                // The date is refreshed before the watermark is applied, and it is refreshed even
                // when there is no current track.
                host.owner.refreshDate(host.owner.date);
                String currentTrack = com.tencent.zebra.watermark.WatermarkManager.getInstance().getCurrentTrack();
                if (!TextUtils.isEmpty(currentTrack)) {
                    // watermarkType falls back to the track id when the cache has no entry or the
                    // entry's type is empty; for example, a cache miss for track "t1" gives
                    // watermarkType "t1".
                    WaterMarkDomData localModel = ImageLoaderProvider.getInstance().getCache().getDomData(currentTrack);
                    if (localModel != null) {
                        host.owner.watermarkType = localModel.mWatermarkType;
                    } else {
                        host.owner.watermarkType = currentTrack;
                    }
                    if (TextUtils.isEmpty(host.owner.watermarkType)) {
                        host.owner.watermarkType = currentTrack;
                    }
                    host.owner.watermarkTitle = "";
                    host.owner.applyWatermark(currentTrack);
                    host.owner.setCurrentLocation(currentTrack);
                    host.owner.loadWeather();
                    host.owner.updateAdState();
                    host.owner.loadAdItems();
                    host.owner.initStatistics();
                    com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
                }
                break;
            // Reset path: the finished paths, the type, the date (back to null) and all face data
            // are cleared before the current track is selected again.
            case 5:
                SaveShareActivity.finishedPaths.clear();
                host.owner.watermarkType = "";
                host.owner.date = null;
                FaceManager.getInstance().clearFaceInfo();
                FaceManager.getInstance().clearFaceNodes();
                String currentTrack3 = com.tencent.zebra.watermark.WatermarkManager.getInstance().getCurrentTrack();
                if (!TextUtils.isEmpty(currentTrack3)) {
                    // updateWatermark and setCurrentSegment need cached data; selectWatermark, the
                    // ad reload, statistics and EXIF restore run whenever a track exists.
                    WaterMarkDomData localModel = ImageLoaderProvider.getInstance().getCache().getDomData(currentTrack3);
                    if (localModel != null) {
                        if (localModel.needSnapPostion()) {
                            com.tencent.zebra.watermark.WatermarkManager.getInstance().setCurrentSegment(currentTrack3);
                        }
                        host.owner.updateWatermark(currentTrack3);
                    }
                    host.owner.selectWatermark(currentTrack3);
                    host.owner.loadAdItems();
                    host.owner.initStatistics();
                    ExifUtil.resoreExifInfo();
                    com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
                }
                break;
            case 6:
                host.owner.loadOpData();
                host.owner.setCategoryFlag(true);
                host.owner.setCategoryFlag(false);
                com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
                break;
            case 7:
                host.owner.loadResourceItems();
                com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
                break;
            case 8:
                host.owner.setCategoryFlag(true);
                com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
                break;
            case 9:
                host.owner.setCategoryFlag(false);
                com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
                break;
            case 10:
                // arg1 carries the speed as an int.
                host.owner.updateSpeed(message.arg1);
                com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
                break;
            case 11:
                // arg1 carries the direction as an int.
                host.owner.updateDirection(message.arg1);
                com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
                break;
            case 12:
                // obj must be a Double; null or any other type throws here.
                host.owner.setAltitude(((Double) message.obj).doubleValue());
                com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
                break;
            case 13:
                host.owner.refreshSunriseIcon();
                // Only the current track is dropped from the finished paths; no notification
                // follows.
                SaveShareActivity.finishedPaths.remove(curTrack);
                break;
            case 14:
                // obj carries the track id; this is the select step of case 5 without its reset or
                // its notification.
                String currentTrack2 = (String) message.obj;
                if (ImageLoaderProvider.getInstance().getCache().getDomData(currentTrack2) != null) {
                    host.owner.updateWatermark(currentTrack2);
                }
                host.owner.selectWatermark(currentTrack2);
                break;
            case 15:
                // obj carries the track; once SosoMapLocation is set to it, the owner's date takes
                // its fixed date, but refreshDate is not called here.
                SosoMapLocation.getInstance().setRealPlaceOrTime(((String) message.obj));
                host.owner.date = SosoMapLocation.getInstance().getFixedDate();
                LocationInfoManager.getInstance().requestPoiSearch("");
                host.owner.loadAdItems();
                host.owner.initStatistics();
                com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
                break;
            case 16:
                // Status messages queued before these face results are discarded, so they cannot
                // overwrite the face attributes afterwards.
                host.handler.removeMessages(18);
                host.owner.updateFaces((QQFaceNode[]) message.obj, curTrack);
                com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
                break;
            case 17:
                host.owner.loadMemorialDays();
                com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
                break;
            case 18:
                // Status messages only have an effect while the watermark store does not hold the
                // current track yet.
                if (ImageLoaderProvider.getInstance().getCache().getDomData(curTrack) == null) {
                    int status = message.arg1;
                    // Only a change of status does anything; host.active keeps the last applied
                    // status so repeats are ignored.
                    if (status != host.active) {
                        host.active = status;
                        // Status to values: 0 gives ref -1 and twin -1; 1 gives ref -2 and twin
                        // -2; 2 gives ref -2 and twin -3; any other gives ref -2 and twin -4. For
                        // example, status 2 writes "-2" to four keys and "-3" to faceTwinString.
                        int refValue = -1;
                        int twinValue = -2;
                        switch (status) {
                            case 0:
                                twinValue = -1;
                                break;
                            case 1:
                                refValue = -2;
                                break;
                            case 2:
                                twinValue = -3;
                                refValue = -2;
                                break;
                            default:
                                refValue = -2;
                                twinValue = -4;
                        }
                        // Every key except faceTwinString receives refValue, as a decimal string.
                        ConfigCache.getInstance().putAttr("faceLevelString", String.valueOf(refValue));
                        ConfigCache.getInstance().putAttr("faceHappyString", String.valueOf(refValue));
                        ConfigCache.getInstance().putAttr("facePoemString", String.valueOf(refValue));
                        ConfigCache.getInstance().putAttr("faceTwinString", String.valueOf(twinValue));
                        ConfigCache.getInstance().putAttr("faceDynamicImage", String.valueOf(refValue));
                        com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
                    }
                }
                break;
            case 19:
                Bitmap image = (Bitmap) message.obj;
                // A display orientation of zero leaves the bitmap as is; any other degree value
                // produces a rotated bitmap, which is then forwarded.
                int degree = OrientationManager.getInstance().getDisplayOrientation();
                if (degree != 0) {
                    image = BitmapUtils.rotateBitmap(image, degree, true);
                }
                // The bitmap goes out through sendBitmapMessage instead of notifyDataChanged.
                com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().sendBitmapMessage(image);
                break;
        }
    }
}
