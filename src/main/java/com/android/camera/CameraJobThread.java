/*
 * Runs the camera's background work on one looper thread: launcher-shortcut setup, watermark
 * reloading, recent-photo thumbnail loading, face detection on preview frames and still pictures,
 * and saving watermarked photos. Results go back to the owning CameraJobModule through postEvent
 * or postResult with numeric codes. The module's fields (photoBitmap, displayBitmap,
 * savedImagePath, originalImagePath, pendingFaceMessage, loadingRecentPhoto) are the state shared
 * with it. saveJpegData writes the raw capture and records its path in
 * WatermarkManager.originalFilePath, which the two save methods later read when writing EXIF.
 * jobHandler, a PhotoSaveHandler bound to this thread's looper, is the queue this code posts
 * follow-up messages to.
 */
package com.android.camera;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.gezebra.R;
import com.tencent.stat.StatService;
import com.tencent.zebra.data.database.LocationInfo;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.logic.cache.ImageLoaderProvider;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.mgr.FaceManager;
import com.tencent.zebra.logic.mgr.LocationInfoManager;
import com.tencent.zebra.logic.mgr.OrientationManager;
import com.tencent.zebra.logic.mgr.ProxyDataManager;
import com.tencent.zebra.logic.mgr.TimeCostLogger;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.logic.action.AppServices;
import com.tencent.zebra.util.BitmapUtils;
import com.tencent.zebra.util.DateUtils;
import com.tencent.zebra.util.ExifUtil;
import com.tencent.zebra.util.SosoMapLocation;
import com.tencent.zebra.util.StorageUtil;
import com.tencent.zebra.util.WatermarkXMLUtils;
import com.tencent.zebra.util.kapalaiadapter.KapalaiAdapterUtil;
import com.tencent.zebra.util.qqface.QQFace;
import com.tencent.zebra.util.qqface.QQFaceInfo;
import com.tencent.zebra.util.qqface.QQFaceNode;
import com.tencent.zebra.watermark.ConfigCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The thread starts in its own constructor, so its looper, and with it jobHandler, comes up
 * asynchronously right after construction.
 */
class CameraJobThread extends HandlerThread {
    private final String tag = CameraJobThread.class.getSimpleName();

    /**
     * Assigned in onLooperPrepared on the new thread, so it stays null for a short time after the
     * constructor returns; posting to it before then would throw a NullPointerException.
     */
    Handler jobHandler;
    /**
     * Counts expression frames between happy-value updates; processPreviewFrame compares the
     * pre-increment value with frameInterval, so with an interval of 5 the value is refreshed on
     * every sixth expression frame.
     */
    int frameCount = 0;
    int frameInterval = 5;
    final CameraJobModule jobModule;

    @Override
    protected void onLooperPrepared() {

        // Runs on the job thread once its looper exists, binding the handler to that looper.
        this.jobHandler = new PhotoSaveHandler(this);
    }

    public CameraJobThread(CameraJobModule jobModule) {

        super("jobThread");
        this.jobModule = jobModule;
        // Starting here means onLooperPrepared may run before or after the caller's next
        // statement.
        start();
    }

    /**
     * Records a launch event, then asks the launcher to add a shortcut to CameraActivity unless
     * hasLauncherShortcut finds one already.
     */
    final void addLauncherShortcut() {

        try {
            // Statistics failures are swallowed so they cannot block the shortcut step.
            StatService.trackCustomEvent(this.jobModule.context, "onLaunch", "");
        } catch (Exception localException1) {
        }
        if (!hasLauncherShortcut()) {
            Intent localIntent1 = new Intent(this.jobModule.activity, CameraActivity.class);
            localIntent1.setAction("android.intent.action.MAIN");
            localIntent1.addCategory("android.intent.category.LAUNCHER");
            Intent localIntent2 = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            localIntent2.putExtra("android.intent.extra.shortcut.NAME", this.jobModule.context.getString(R.string.app_name));
            Intent.ShortcutIconResource localShortcutIconResource = Intent.ShortcutIconResource.fromContext(
                    this.jobModule.context, R.drawable.ic_launcher);
            localIntent2.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
                    localShortcutIconResource);
            // Asks launchers that honour this extra not to add a second icon with the same name.
            localIntent2.putExtra("duplicate", false);
            localIntent2.putExtra("android.intent.extra.shortcut.INTENT", localIntent1);
            // The request is a broadcast, so nothing here learns whether the launcher installed
            // the shortcut.
            this.jobModule.context.sendBroadcast(localIntent2);
        }
    }

    /**
     * Finds the default home app, scans its content providers for one readable with a launcher
     * READ_SETTINGS permission, or any provider when the adapter utility reports other-launcher
     * support, and looks for a favorites row titled with the app name. Returns false when the
     * context, package manager, home activity or package can't be found.
     */
    private boolean hasLauncherShortcut() {

        boolean bool = false;
        Intent localIntent = new Intent("android.intent.action.MAIN");
        localIntent.addCategory("android.intent.category.HOME");
        if (this.jobModule.context == null) {
            return bool;
        }
        PackageManager localObject = this.jobModule.context.getPackageManager();
        if (localObject == null) {
            return bool;
        }
        // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only the default home activity is
        // resolved.
        ResolveInfo localResolveInfo = localObject.resolveActivity(localIntent, 65536);
        if ((localResolveInfo == null) || (localResolveInfo.activityInfo == null)) {
            return bool;
        }
        String str = localResolveInfo.activityInfo.packageName;
        try {
            // Flag 8 is PackageManager.GET_PROVIDERS, which fills the providers array read below.
            PackageInfo localPackageInfo = this.jobModule.context.getPackageManager().getPackageInfo(str, 8);
            ProviderInfo[] arrayOfProviderInfo = localPackageInfo.providers;
            if (arrayOfProviderInfo != null) {
                int i = arrayOfProviderInfo.length;
                for (int j = 0; j < i; j++) {
                    ProviderInfo localProviderInfo = arrayOfProviderInfo[j];
                    // When isOtherLauncherSupport returns true this test matches the first
                    // provider whatever its permission.
                    if (("com.android.launcher.permission.READ_SETTINGS".equals(
                            localProviderInfo.readPermission)) ||
                            ("com.android.launcher2.permission.READ_SETTINGS"
                                    .equals(localProviderInfo.readPermission)) ||
                            ("com.android.launcher3.permission.READ_SETTINGS"
                                    .equals(localProviderInfo.readPermission)) ||
                            (KapalaiAdapterUtil.getKAUInstance().isOtherLauncherSupport())
                            ) {

                        ContentResolver localContentResolver = this.jobModule.context
                                .getContentResolver();
                        String str2 = "content://" + localProviderInfo.authority +
                                "/favorites?notify=true";
                        // Only the first matching launcher provider is queried
                        Cursor localObject11 = null;
                        try {
                            localObject11 = localContentResolver
                                    .query(Uri.parse(str2), new String[]{"title", "iconResource"}, "title=?",
                                            new String[]{this.jobModule.context
                                                    .getString(R.string.app_name)}, null);
                            if (localObject11 != null) {
                                bool = localObject11.getCount() > 0;
                            }
                        } catch (Exception localObject10) {
                            // A query failure counts as no shortcut, so addLauncherShortcut will
                            // send the install request.
                            bool = false;
                        } finally {
                            if (localObject11 != null) {
                                localObject11.close();
                            }
                        }
                        return bool;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }
        return bool;
    }

    /**
     * Loads every non-null database watermark by its sid and tid, then clears the dirty flag; the
     * flag is cleared even when the list is empty.
     */
    final void reloadDatabaseItems() {

        for (WatermarkItem localWatermarkItem : WatermarkManager.getInstance().getDatabaseItems()) {
            if (localWatermarkItem == null) continue;
            WatermarkManager.getInstance()
                    .loadWatermark(localWatermarkItem.getSid(), localWatermarkItem.getTid());
        }
        WatermarkManager.getInstance().setDatabaseDirty(false);
    }

    /**
     * Finds the newest camera photo that decodes and posts it as a thumbnail, or posts a no-photo
     * event; loadingRecentPhoto is true for the whole run and reset in finally.
     */
    final void loadRecentPhoto() {

        Bitmap localBitmap = null;
        this.jobModule.loadingRecentPhoto = true;
        Cursor localCursor = null;
        try {

            String[] arrayOfString = {"_data", "datetaken"};
            // Matches files under <external>/Camera/ or <external>/DCIM/Camera/; the adapter
            // utility may rewrite this selection for particular devices.
            String str1 =
                    "_data like '" + Environment.getExternalStorageDirectory().getAbsolutePath() +
                            "/Camera/%' OR _data like '" +
                            Environment.getExternalStorageDirectory().getAbsolutePath() +
                            "/DCIM/Camera/%'";
            String str2 = KapalaiAdapterUtil.getKAUInstance().getAdapterSelection(str1);
            ContentResolver localContentResolver =
                    this.jobModule.context.getContentResolver();
            Uri localUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // The sort clause carries a LIMIT, so at most the ten most recently added matches are
            // examined.
            localCursor = localContentResolver
                    .query(localUri, arrayOfString, str2, null, "date_added DESC LIMIT 10");
            if (localCursor != null) {
                // Tries each row in turn until one decodes into a bitmap bounded by 300x300 with
                // its EXIF rotation applied; files that don't decode are skipped.
                do {
                    if (!localCursor.moveToNext()) break;
                    String str3 = localCursor
                            .getString(localCursor.getColumnIndexOrThrow("_data"));
                    localBitmap = BitmapUtils.getExifRotateBmp(str3, 300, 300);
                } while (localBitmap == null);
                if (localBitmap != null) {
                    this.jobModule.postResult(800024, localBitmap);
                }
            }
        } catch (Exception localException) {
            // A failed query is reported below as "no recent photo"
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            // Event 800025 is posted whenever no bitmap resulted: no cursor, no rows, no decodable
            // file or an exception.
            if (localBitmap == null) {
                this.jobModule.postEvent(800025);
            }
            this.jobModule.loadingRecentPhoto = false;
        }
    }

    /**
     * Scales a captured bitmap to fit the screen, rotates it into displayBitmap, queues message 45
     * with it, and prepares a face-analysis message carrying the scale from display pixels to the
     * face base size.
     */
    void processBitmapMessage(Message msg) {

        // arg1 and arg2 are added to give the rotation applied to the display bitmap.
        int i = msg.arg1;
        int j = msg.arg2;
        Bitmap localBitmap1 = (Bitmap) msg.obj;
        // A null or recycled bitmap ends the method without touching displayBitmap.
        if ((localBitmap1 == null) || (localBitmap1.isRecycled())) {
            return;
        }
        int i1 = i + j;
        int i2 = localBitmap1.getWidth();
        int i3 = localBitmap1.getHeight();
        // Ratio of each side to the screen's; a 2000-pixel side on a 1080-pixel screen gives 1.85.
        float f1 = (float) Math.max(i2, i3) / DisplayConfig.getInstance().getLongSide();
        float f2 = (float) Math.min(i2, i3) / DisplayConfig.getInstance().getShortSide();
        // The larger ratio wins so both sides fit: a 4000x3000 bitmap on a 1920x1080 screen gives
        // 2.08 and 2.78, so it is scaled to about 1440x1080.
        float f3 = Math.max(f1, f2);
        int i4 = (int) (localBitmap1.getWidth() / f3);
        int i5 = (int) (localBitmap1.getHeight() / f3);
        // faceScale maps the shorter display side to the face base size; analyzeFaces scales
        // detected nodes by it.
        float f4 = (float) (DisplayConfig.getInstance().getFaceBaseSize()) / Math.min(i4, i5);
        // A ratio of exactly 1 skips the scaling step; a ratio below 1, from a bitmap smaller than
        // the screen, enlarges it.
        if (f3 != 1.0F) {
            localBitmap1 = BitmapUtils.scaleBitmap(localBitmap1, i4, i5, true);
        }
        if ((localBitmap1 != null) && (!localBitmap1.isRecycled())) {
            this.jobModule.displayBitmap = BitmapUtils.rotateBitmap(localBitmap1, i1, true);
        }

        this.jobModule.checkCancelled();

        Message localMessage1 = this.jobModule.jobThread.jobHandler.obtainMessage(45);
        localMessage1.obj = this.jobModule.displayBitmap;
        localMessage1.sendToTarget();

        // Message 22 is not sent here; it is only stored in pendingFaceMessage, and only when a
        // watermark track is set.
        Message localMessage2 = this.jobModule.jobThread.jobHandler.obtainMessage(22);
        Bundle localBundle = new Bundle();
        localBundle.putFloat("faceScale", f4);
        localMessage2.obj = this.jobModule.displayBitmap;
        localMessage2.setData(localBundle);

        this.jobModule.checkCancelled();
        String str = com.tencent.zebra.watermark.WatermarkManager.getInstance().getCurrentTrack();
        // With no current track the face message is dropped and no face event is posted.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.jobModule.pendingFaceMessage = localMessage2;
        // Face tracks also post event 800021.
        if (str.startsWith("face")) {
            this.jobModule.postEvent(800021);
        }
    }

    /**
     * Produces face nodes for a still bitmap: reuses FaceManager's cached nodes if present, else
     * detects faces and stores the info and scaled nodes in FaceManager. Posts 800022 with the
     * nodes, which may be null, only when the bitmap is non-null.
     */
    final void analyzeFaces(Message msg) {

        System.currentTimeMillis();
        // Every queued message 21 is removed before the analysis starts.
        this.jobModule.jobThread.jobHandler.removeMessages(21);
        Bitmap localBitmap = (Bitmap) msg.obj;
        Bundle localBundle = msg.getData();
        float f = 0.0F;
        if (localBundle != null) {
            f = localBundle.getFloat("faceScale");
        }
        QQFaceNode[] arrayOfQQFaceNode = null;
        if (localBitmap != null) {
            arrayOfQQFaceNode = FaceManager.getInstance().getCachedFaceNodes();
            if (arrayOfQQFaceNode == null) {
                QQFaceInfo localQQFaceInfo = null;
                // The detector is given an ARGB_8888 bitmap; other configs are copied to a
                // temporary mutable ARGB_8888 bitmap that is recycled right after detection.
                if (localBitmap.getConfig().equals(Bitmap.Config.ARGB_8888)) {
                    localQQFaceInfo = QQFace.FaceAttribute(localBitmap);
                } else {
                    Bitmap localBitmap2 = localBitmap
                            .copy(Bitmap.Config.ARGB_8888, true);
                    localQQFaceInfo = QQFace.FaceAttribute(localBitmap2);
                    BitmapUtils.tryRecycle(localBitmap2);
                }
                if (localQQFaceInfo != null) {
                    FaceManager.getInstance().setFaceInfo(localQQFaceInfo);
                    if (localQQFaceInfo.faceNodes != null) {
                        int i = localQQFaceInfo.faceNodes.length;
                        arrayOfQQFaceNode = new QQFaceNode[i];
                        for (int j = 0; j < i; j++) {
                            // New face nodes are built from the info's nodes and scaled by
                            // faceScale on both axes; setFaceNodes stores them and cloneFaceNodes
                            // is called afterwards.
                            arrayOfQQFaceNode[j] = new QQFaceNode(localQQFaceInfo.faceNodes[j]);
                            arrayOfQQFaceNode[j].scale(f, f);
                        }
                        FaceManager.getInstance().setFaceNodes(arrayOfQQFaceNode);
                        FaceManager.getInstance().cloneFaceNodes();
                    }
                }
            }
            this.jobModule.postResult(800022, arrayOfQQFaceNode);
        }
    }

    /**
     * Detects faces in one preview frame and maps them to preview-surface coordinates. The YUV
     * bytes become an ARGB bitmap at preview size, which is shrunk by 4, rotated and passed to the
     * detector. The nodes are then scaled up, turned for a landscape display and mirrored for the
     * front camera before being posted as 800026.
     */
    final void processPreviewFrame(Message msg) {

        System.currentTimeMillis();
        String str1 = com.tencent.zebra.watermark.WatermarkManager.getInstance().getCurrentTrack();
        this.jobModule.checkCancelled();
        byte[] arrayOfByte = (byte[]) msg.obj;
        // Empty frames return before any bitmap is allocated.
        if ((arrayOfByte == null) || (arrayOfByte.length <= 0)) {
            return;
        }
        int i1 = msg.arg1;
        int i2 = i1;
        // i3 is the frame rotation derived from arg1 and the device orientation; only 0 and 270
        // get front-camera mirroring below.
        int i3 = Util.getFrameRotation(i2, OrientationManager.getInstance().getOrientation());
        int i = 0;
        int j = 0;
        if (msg.getData() != null) {
            i = msg.getData().getInt("ParameterPreviewWidth");
            j = msg.getData().getInt("ParameterPreviewHeight");
        }
        Bitmap localBitmap1 = null;
        try {
            // Preview width and height come from the message data; without data both stay 0,
            // createBitmap then throws, and the catch turns that into an early return.
            localBitmap1 = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
            QQFace.YUV2Bitmap(arrayOfByte, localBitmap1);
            if (localBitmap1 == null) {
                return;
            }
        } catch (Exception localException) {
            return;
        }
        WatermarkManager.getInstance();
        // Detection runs at a quarter of preview size: a 1280x720 frame becomes 320x180.
        float f1 = 4.0F;
        int k = (int) (localBitmap1.getWidth() / f1);
        int m = (int) (localBitmap1.getHeight() / f1);
        Bitmap localBitmap2 = BitmapUtils.scaleBitmap(localBitmap1, k, m, true);
        if (i3 != 0) {
            localBitmap2 = BitmapUtils.rotateBitmap(localBitmap2, i3, true);
        }
        int n = localBitmap2.getWidth();
        int i4 = localBitmap2.getHeight();
        boolean bool1 = false;
        boolean bool2 = false;
        // Expression and attribute detection are requested only for watermark tracks that
        // FaceManager classes that way.
        if (!TextUtils.isEmpty(str1)) {
            bool1 = FaceManager.getInstance().isExpressionWatermark(str1);
            bool2 = FaceManager.getInstance().isAttributeWatermark(str1);
        }
        QQFaceNode[] arrayOfQQFaceNode1 = QQFace.DetectFace(localBitmap2, bool2, bool1);
        BitmapUtils.tryRecycle(localBitmap2);
        if (bool1) {
            // With frameInterval 5, frameCount goes 0 to 5 and the block runs on the call where it
            // was 5, so once per six expression frames.
            if ((this.frameCount++ == this.frameInterval)) {
                this.frameCount = 0;
                int i5 = 0;
                String str3 = "nil";
                String str2 = "nil";
                String str4 = "nil";
                if ((arrayOfQQFaceNode1 != null) && (arrayOfQQFaceNode1.length > 0)) {
                    i5 = arrayOfQQFaceNode1[0].expression;

                    // 100 fills the top slot; otherwise the tens and units digits are shown
                    if (i5 == 100) {
                        str4 = String.valueOf(1);
                        str2 = String.valueOf(0);
                        str3 = String.valueOf(0);
                    } else {
                        // Tens and units fill separate slots: 73 gives "7" and "3", 5 gives "nil"
                        // and "5", and 0 leaves both "nil".
                        int i6 = i5 / 10;
                        if (i6 != 0) {
                            str2 = String.valueOf(i6);
                        }
                        int i8 = i5 % 10;
                        if ((i6 != 0) || (i8 != 0)) {
                            str3 = String.valueOf(i8);
                        }
                    }
                }
                // Slots 0, 1 and 2 hold units, tens and hundreds, followed by notifyDataChanged.
                ConfigCache.getInstance().putAttr("dynamicfaceHappyValue0", str3);
                ConfigCache.getInstance().putAttr("dynamicfaceHappyValue1", str2);
                ConfigCache.getInstance().putAttr("dynamicfaceHappyValue2", str4);
                WatermarkManager.getInstance().notifyDataChanged();
                // A first face scoring above 85 also posts event 800023; with no face the score
                // stays 0.
                if (i5 > 85) {
                    this.jobModule.postEvent(800023);
                }
            }
        }

        int i5 = 0;
        int i6 = 0;
        if (msg.getData() != null) {
            i5 = msg.getData().getInt("PreviewSurfaceWidth");
            i6 = msg.getData().getInt("PreviewSurfaceHeight");
        }
        float f3 = 0.0F;
        float f4 = 0.0F;

        float f5 = 1.0F * i5;
        float f2 = 1.0F * i6;
        // Scale from detection pixels to surface pixels: after a 90-degree turn of 1280x720, the
        // 180x320 bitmap on a 1080x1920 surface gives 1080/180 = 6 and 1920/320 = 6; with no
        // rotation the width is divided by the bitmap height and the height by its width.
        f3 = f5 / (i3 == 0 ? i4 : n);
        f4 = f2 / (i3 == 0 ? n : i4);

        boolean bool3 = Util.isFrontCamera(i2);

        // The face count is 0 for a null or empty result.
        AppServices.getInstance().setFaceCount(
                (arrayOfQQFaceNode1 == null) || (arrayOfQQFaceNode1.length == 0) ? 0 : arrayOfQQFaceNode1.length);
        if (arrayOfQQFaceNode1 != null) {
            for (QQFaceNode localQQFaceNode : arrayOfQQFaceNode1) {
                // Scaling comes first, so the landscape transform and the mirroring work in
                // surface pixels.
                localQQFaceNode.scale(f3, f4);

                int i7 = OrientationManager.getInstance().getDisplayOrientation();
                // For a landscape display the rectangle is converted using the surface size and
                // the display orientation.
                if ((i7 == 270) || (i7 == 90)) {
                    int[] arrayOfInt = WatermarkXMLUtils.transformXYWHToLand(
                            new int[]{localQQFaceNode.x, localQQFaceNode.y, localQQFaceNode.w,
                                    localQQFaceNode.h}, i5, i6, i7
                    );
                    localQQFaceNode.x = arrayOfInt[0];
                    localQQFaceNode.y = arrayOfInt[1];
                    localQQFaceNode.w = arrayOfInt[2];
                    localQQFaceNode.h = arrayOfInt[3];
                }
                // Mirror the face rectangle for the front camera preview
                if (bool3) {
                    switch (i3) {
                        case 0:
                            // Rotation 0 flips vertically about the surface's middle: with height
                            // 1920, y 300 and h 200 give 960 + (960 - 500) = 1420, which is 1920 -
                            // 500.
                            int i9 = i6 / 2;
                            localQQFaceNode.y = i9 + (i9 - (localQQFaceNode.y + localQQFaceNode.h));
                            break;
                        case 270:
                            // Rotation 270 flips horizontally the same way using the surface
                            // width; other rotations are not mirrored.
                            int i10 = i5 / 2;
                            localQQFaceNode.x = i10 + (i10 - (localQQFaceNode.x + localQQFaceNode.w));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        this.jobModule.postResult(800026, arrayOfQQFaceNode1);
        // Records when this detection finished in a static field of PhotoModule.
        PhotoModule.lastFaceDetectTime = System.currentTimeMillis();
    }

    /**
     * Composes and stores the watermarked photo, copies EXIF from the capture, then posts 80007
     * for no file, 80013 with the path for a capture intent, or 80008 otherwise. OutOfMemoryError
     * posts 80014, other exceptions post 80015 (none for InterruptedException); both delete any
     * written file and null savedImagePath. 80017 and the total timing always follow in finally.
     */
    final void saveImageAndNotify() {

        System.currentTimeMillis();
        try {
            this.jobModule.savedImagePath = composeWatermarkedImage(true);
            // EXIF errors are printed and do not fail the save; the photo stays stored.
            try {
                CameraJobModule localCameraJobModule = this.jobModule;
                String str = this.jobModule.originalImagePath;
                Location localLocation = LocationInfoManager.getInstance().getLocation();
                boolean bool = SosoMapLocation.isLocationEnabled(this.jobModule.context);
                copyExif(str, localCameraJobModule.savedImagePath, localLocation, bool);
                String str2 = com.tencent.zebra.watermark.WatermarkManager.getInstance().getCurrentTrack();
                // With a track set, face tracks write face info and other tracks general EXIF info
                // to both the saved file and the original capture file; with no track neither is
                // written.
                if (!TextUtils.isEmpty(str2)) {
                    if (str2.startsWith("face")) {
                        ExifUtil.writeFaceInfoToExif(this.jobModule.savedImagePath);

                        String str1 = WatermarkManager.getInstance().originalFilePath;
                        ExifUtil.writeFaceInfoToExif(str1);
                    } else {
                        ExifUtil.writeExifInfo(this.jobModule.savedImagePath);

                        String str1 = WatermarkManager.getInstance().originalFilePath;
                        ExifUtil.writeExifInfo(str1);
                    }
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            // Ends the store timing started in composeWatermarkedImage.
            TimeCostLogger.getInstance().endTiming("store_data_time");

            this.jobModule.onImageStored();
            // The original path is cleared after use here, while saveImageSync leaves it set.
            WatermarkManager.getInstance().originalFilePath = "";
            if (TextUtils.isEmpty(this.jobModule.savedImagePath)) {
                this.jobModule.postEvent(80007);
            } else if (this.jobModule.activity.isCaptureIntent()) {
                this.jobModule.postResult(80013, this.jobModule.savedImagePath);
            } else {
                this.jobModule.postEvent(80008);
            }
        } catch (OutOfMemoryError localOutOfMemoryError) {
            this.jobModule.postEvent(80014);
            // Removes any written file; deleteFile ignores null or empty paths.
            deleteFile(this.jobModule.savedImagePath);
            this.jobModule.savedImagePath = null;
            return;
        } catch (Exception localException1) {
            if (!(localException1 instanceof InterruptedException)) {
                this.jobModule.postEvent(80015);
            }
            deleteFile(this.jobModule.savedImagePath);
            this.jobModule.savedImagePath = null;
            return;
        } finally {
            this.jobModule.postEvent(80017);
            TimeCostLogger.getInstance().endTiming("total_save_time");
        }
    }

    /**
     * Closes WatermarkManager's save condition for the whole save and reopens it in finally, so
     * anything blocked on it resumes only after the photo and EXIF are written. An empty path and
     * failures other than InterruptedException post 80007; every outcome ends with 80017 from
     * finally.
     */
    final void saveImageSync() {

        System.currentTimeMillis();
        try {
            WatermarkManager.getInstance().getSaveCondition().close();
            // false makes composeWatermarkedImage post 80010 with the path rather than 80009.
            this.jobModule.savedImagePath = composeWatermarkedImage(false);
            try {
                CameraJobModule localCameraJobModule = this.jobModule;
                String str = this.jobModule.originalImagePath;
                Location localLocation = LocationInfoManager.getInstance().getLocation();
                boolean bool = SosoMapLocation.isLocationEnabled(this.jobModule.context);
                copyExif(str, localCameraJobModule.savedImagePath, localLocation, bool);
                String str2 = com.tencent.zebra.watermark.WatermarkManager.getInstance().getCurrentTrack();
                if (!TextUtils.isEmpty(str2)) {
                    if (str2.startsWith("face")) {
                        ExifUtil.writeFaceInfoToExif(this.jobModule.savedImagePath);

                        String str1 = WatermarkManager.getInstance().originalFilePath;
                        ExifUtil.writeFaceInfoToExif(str1);
                    } else {
                        ExifUtil.writeExifInfo(this.jobModule.savedImagePath);

                        String str1 = WatermarkManager.getInstance().originalFilePath;
                        ExifUtil.writeExifInfo(str1);
                    }
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            TimeCostLogger.getInstance().endTiming("store_data_time");

            this.jobModule.onImageStored();
            if (TextUtils.isEmpty(this.jobModule.savedImagePath)) {
                this.jobModule.postEvent(80007);
            } else {
                this.jobModule.postEvent(80017);
            }
        } catch (OutOfMemoryError localOutOfMemoryError) {
            this.jobModule.postEvent(80007);
            deleteFile(this.jobModule.savedImagePath);
            this.jobModule.savedImagePath = null;
            return;
        } catch (Exception localException1) {
            if (!(localException1 instanceof InterruptedException)) {
                this.jobModule.postEvent(80007);
            }
            deleteFile(this.jobModule.savedImagePath);
            this.jobModule.savedImagePath = null;
            return;
        } finally {
            this.jobModule.postEvent(80017);
            WatermarkManager.getInstance().getSaveCondition().open();
        }
    }

    /**
     * Draws the watermark on a transparent overlay, turns it to the photo's orientation, merges it
     * with photoBitmap, may turn the result, and saves it through saveImageFile, returning the
     * path or null. The flag only picks the event posted afterwards: 80009 when true, 80010 with
     * the path when false, and neither for a capture intent.
     */
    private String composeWatermarkedImage(boolean saveRaw) {

        System.currentTimeMillis();
        int i = this.jobModule.photoBitmap.getWidth();
        int j = this.jobModule.photoBitmap.getHeight();
        // k is the renderer orientation handed to drawWatermarkBitmap.
        int k = com.tencent.zebra.watermark.WatermarkRenderer.getInstance().orientation;
        // The mode is 0 for a portrait photo or an upright watermark (screen rotation 0). For a
        // landscape photo under a turned watermark it is 1 when the renderer orientation is 90,
        // giving a -90 rotation, and 2 otherwise, giving +90.
        int m = (
                j > i || com.tencent.zebra.watermark.WatermarkRenderer.getInstance().screenRotation == 0
                        ? 0
                        : com.tencent.zebra.watermark.WatermarkRenderer.getInstance().orientation == 90
                        ? 1
                        : 2
        );
        // The overlay is portrait-shaped: the short side is the width and the long side the
        // height, turned afterwards to match a landscape photo. An upright watermark on a landscape
        // photo gets a portrait overlay as high as the photo.
        Bitmap localBitmap1 = m == 0 && i > j
                ? Bitmap.createBitmap(j * j / i, j, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(Math.min(i, j), Math.max(i, j), Bitmap.Config.ARGB_8888);
        // For a 4000x3000 photo with an upright watermark the overlay is 3000*3000/4000 = 2250
        // wide and 3000 high; with a turned watermark it is 3000x4000 and the rotation below makes
        // it 4000x3000.
        Canvas localCanvas = new Canvas();
        localCanvas.setBitmap(localBitmap1);
        com.tencent.zebra.watermark.WatermarkRenderer.getInstance()
                .drawWatermarkBitmap(localCanvas, this.jobModule.watermarkInfo, k);
        if (m == 1) {
            localBitmap1 = BitmapUtils.rotateBitmap(localBitmap1, -90, true);
        } else if (m == 2) {
            localBitmap1 = BitmapUtils.rotateBitmap(localBitmap1, 90, true);
        }

        // Ends the watermark timing and starts the merge timing; store_data_time started below is
        // ended by the calling save method after its EXIF step.
        TimeCostLogger.getInstance().endTiming("mark_data_time");

        TimeCostLogger.getInstance().startTiming("cover_data_time");

        Bitmap localBitmap2 = BitmapUtils
                .mergeBitmap(this.jobModule.photoBitmap, localBitmap1, 1, false);

        BitmapUtils.tryRecycle(localBitmap1);
        TimeCostLogger.getInstance().endTiming("cover_data_time");
        TimeCostLogger.getInstance().startTiming("store_data_time");

        // Image cache memory is trimmed both before and after saving.
        ImageLoaderProvider.getInstance().trimMemory(1);
        // A last orientation of 90 turns the merged photo by -90 before saving.
        if (OrientationManager.getInstance().getLastOrientation() == 90) {
            localBitmap2 = BitmapUtils.rotateBitmap(localBitmap2, -90, true);
        }

        // Saved with no URI, no location and orientation 0, so saveImageFile creates a new media
        // entry.
        String str = saveImageFile(localBitmap2, null, null, localBitmap2.getWidth(),
                localBitmap2.getHeight(), 0
        );

        BitmapUtils.tryRecycle(localBitmap2);
        if (!this.jobModule.activity.isCaptureIntent()) {
            if (saveRaw) {
                this.jobModule.postEvent(80009);
            } else {
                this.jobModule.postResult(80010, str);
            }
        }

        ImageLoaderProvider.getInstance().trimMemory(1);
        return str;
    }

    /**
     * Picks the output path, writes the bitmap into a media entry and broadcasts it; returns the
     * path, or null if the update failed or no URI exists. A capture intent uses the caller's
     * output path when one is set; otherwise a path is generated from the date title.
     */
    private String saveImageFile(Bitmap bitmap, Uri uri, Location location, int width, int height,
                                 int orientation) {

        String str1 = ProxyDataManager.getInstance().getOutputPath();
        String str2 = DateUtils.getDateTitle();
        if (this.jobModule.activity.isCaptureIntent()) {
            if (TextUtils.isEmpty(str1)) {
                str1 = StorageUtil.generateFilePath(str2);
            }
        } else {
            str1 = StorageUtil.generateFilePath(str2);
        }

        Uri localUri = uri;
        // A null uri makes StorageUtil.newImage create the entry at that path with the current
        // time and the bitmap size.
        if (localUri == null) {
            localUri = StorageUtil
                    .newImage(this.jobModule.context.getContentResolver(), str1,
                            System.currentTimeMillis(),
                            bitmap.getWidth(), bitmap.getHeight()
                    );
        }
        boolean bool = StorageUtil.updateImage(this.jobModule.context.getContentResolver(),
                localUri, str1, location, orientation, null, bitmap, width, height
        );

        // The new-picture broadcast goes out only after a successful update.
        if (bool) {
            Util.broadcastNewPicture(this.jobModule.context, localUri);
        }
        if ((!bool) || (localUri == null)) {
            return null;
        }

        return str1;
    }

    /**
     * Copies the EXIF data of the captured picture onto a saved file; the place and altitude go in
     * only when location is on.
     */
    private static void copyExif(String from, String to, Location location, boolean withLocation) {
        // info stays null when location is off or unknown, so no place is written.
        LocationInfo info = null;
        // -10000 is the altitude passed when there is no altitude to write.
        double altitude = -10000;
        if (withLocation && location != null) {
            info = new LocationInfo();
            info.setLatitude(location.getLatitude());
            info.setLongitude(location.getLongitude());
            if (location.hasAltitude()) {
                altitude = location.getAltitude();
            }
        }
        ExifUtil.copyExif(from, to, info, altitude);
    }

    /**
     * True only if the file existed and was deleted; a null or empty name returns false.
     */
    private boolean deleteFile(String fileName) {

        boolean bool = false;
        if (!TextUtils.isEmpty(fileName)) {
            File localFile = new File(fileName);
            if ((localFile.exists()) && (localFile.delete())) {
                bool = true;
            }
        }
        return bool;
    }

    /**
     * Writes the raw JPEG bytes to the original-file path for key, copies EXIF onto it for the
     * front camera, records the path in WatermarkManager.originalFilePath for the save methods'
     * EXIF step, and asks the media scanner to index it.
     */
    final void saveJpegData(int mode, byte[] data, String key) {

        System.currentTimeMillis();
        String str = StorageUtil.generateOriginalFilePath(key);
        File localFile = new File(str);
        try {
            // A failed createNewFile is only logged; the stream below creates or truncates the
            // file anyway.
            localFile.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(localFile);
            stream.write(data, 0, data.length);
            stream.flush();
        } catch (Exception localException3) {
            localException3.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException localIOException6) {
                    localIOException6.printStackTrace();
                }
            }
        }
        // Front camera only: EXIF from originalImagePath is copied onto the new file, with
        // location when enabled.
        if (Util.isFrontCamera(mode)) {
            try {
                String str1 = this.jobModule.originalImagePath;
                Location localLocation = LocationInfoManager.getInstance().getLocation();
                boolean bool = SosoMapLocation.isLocationEnabled(this.jobModule.context);
                copyExif(str1, str, localLocation, bool);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        WatermarkManager.getInstance().originalFilePath = str;
        Util.scanImageFile(this.jobModule.context, str);
    }

}
