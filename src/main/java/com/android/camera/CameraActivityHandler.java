/*
 * Runs UI work for CameraActivity, chosen by each message's what code. That work covers opening
 * editor and chooser dialogs, starting other activities, reacting to capture and save results,
 * handling orientation changes and face detection, updating the ad and album-button views, and
 * setting local-push alarms. Every case reads or writes fields of the one activity passed in.
 * State is also shared through singletons such as CameraJobModule, WatermarkRenderer and two
 * separate WatermarkManager classes. Dialog cases keep at most one dialog in mStopDialog by
 * dismissing the old one before storing the next, and one case reposts itself to step a watermark
 * through several refreshes.
 */
package com.android.camera;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.camera.ui.RotateImageView;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.ExtraConfig;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.logic.action.AppServices;
import com.tencent.zebra.logic.localpush.LocalPush;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.mgr.FaceManager;
import com.tencent.zebra.logic.mgr.LocationInfoManager;
import com.tencent.zebra.logic.mgr.ProxyDataManager;
import com.tencent.zebra.logic.mgr.RecentSearchCache;
import com.tencent.zebra.logic.mgr.TimeCostLogger;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.ui.avatar.AvatarManagerFragment;
import com.tencent.zebra.ui.avatar.AvatarMgrActivity;
import com.tencent.zebra.ui.hometown.HometownActivity;
import com.tencent.zebra.ui.location.LocationActivity;
import com.tencent.zebra.ui.share.SaveShareActivity;
import com.tencent.zebra.util.BitmapUtils;
import com.tencent.zebra.util.DialogUtils;
import com.tencent.zebra.util.PreferenceUtil;
import com.tencent.zebra.util.qqface.QQFaceInfo;
import com.tencent.zebra.util.qqface.QQFaceNode;
import com.tencent.zebra.watermark.TextElement;
import com.tencent.zebra.watermark.WatermarkBaseLayout;
import com.tencent.zebra.watermark.WatermarkManager;
import com.tencent.zebra.watermark.WatermarkRenderer;
import com.tencent.zebra.watermark.data.WaterMarkDomData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class CameraActivityHandler
  extends Handler
{
  /**
   * The activity that every case acts on; it is fixed for the handler's whole life.
   */
  final CameraActivity cameraActivity;
  
  CameraActivityHandler(CameraActivity activity)
  {
    this.cameraActivity = activity;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    int orientation = 0;
    System.currentTimeMillis();
    // The album and track are read once before the switch, so cases using currentAlbum or
    // currentTrack see the values at dispatch time. Cases that call getCurrentTrack() again read
    // the live value instead.
    String currentAlbum = WatermarkManager.getInstance().getCurrentAlbum();
    String currentTrack = WatermarkManager.getInstance().getCurrentTrack();
    switch (message.what)
    {
    // Both codes mark a successful refresh: the tip is shown, the last update time is set to now,
    // and the logic-layer WatermarkManager is told its data changed.
    case 10005: 
    case 10006: 
      this.cameraActivity.showRefreshedTip();
      LocationInfoManager.getInstance().setLastUpdateTime(System.currentTimeMillis());
      com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().notifyDataChanged();
      // Removing the current track from SaveShareActivity.finishedPaths follows most of the
      // actions here that open an editor or change what is shown.
      SaveShareActivity.finishedPaths.remove(currentTrack);
      break;
    case 10007: 
      // shouldSkipDialog decides from the message whether to open anything; when it returns true
      // the case does nothing at all, and any open dialog stays as it is.
      if (!this.cameraActivity.shouldSkipDialog(message))
      {
        // The dialog still held in mStopDialog is dismissed before its reference is overwritten,
        // so only one managed dialog is tracked at a time.
        this.cameraActivity.dismissManagedDialog(this.cameraActivity.mStopDialog);
        this.cameraActivity.mStopDialog = DialogUtils.createTextEditorDialog(this.cameraActivity, message.obj);
        this.cameraActivity.showManagedDialog(this.cameraActivity.mStopDialog);
        SaveShareActivity.finishedPaths.remove(currentTrack);
      }
      break;
    case 10008: 
      if (!this.cameraActivity.shouldSkipDialog(message))
      {
        this.cameraActivity.dismissManagedDialog(this.cameraActivity.mStopDialog);
        this.cameraActivity.mStopDialog = DialogUtils.createFullScreenGridChooserDialog(this.cameraActivity.appContext, message);
        this.cameraActivity.showManagedDialog(this.cameraActivity.mStopDialog);
        SaveShareActivity.finishedPaths.remove(currentTrack);
      }
      break;
    case 10009: 
      this.cameraActivity.dismissManagedDialog(this.cameraActivity.mStopDialog);
      if (!TextUtils.isEmpty(WatermarkManager.getInstance().getCurrentTrack())) {
        this.cameraActivity.mStopDialog = DialogUtils.createAnniversaryDialog(this.cameraActivity.appContext, WatermarkManager.getInstance().getCurrentTrack());
      }
      this.cameraActivity.showManagedDialog(this.cameraActivity.mStopDialog);
      SaveShareActivity.finishedPaths.remove(currentTrack);
      break;
    case 10010: 
      this.cameraActivity.dismissManagedDialog(this.cameraActivity.mStopDialog);
      this.cameraActivity.mStopDialog = DialogUtils.createFullScreenListChooserDialog(this.cameraActivity.appContext, message);
      this.cameraActivity.showManagedDialog(this.cameraActivity.mStopDialog);
      SaveShareActivity.finishedPaths.remove(currentTrack);
      break;
    case 10011: 
    {
      // The location-editor event is reported first. A TextElement payload passes its url as the
      // location_type extra, and any other payload, including null, adds no extra.
      DataReport.getInstance().report(ReportInfo.createWithCurrentWatermarkInfo(5, 21));
      Intent intent = new Intent();
      Object element = message.obj;
      if ((element != null) && ((element instanceof TextElement))) {
        intent.putExtra("location_type", ((TextElement)element).url);
      }
      intent.setClass(this.cameraActivity, LocationActivity.class);
      // Request code 1006 is what the activity's result handling must match; isLocationRequested
      // records that this picker was opened.
      this.cameraActivity.startActivityForResult(intent, 1006);
      this.cameraActivity.isLocationRequested = true;
      this.cameraActivity.overridePendingTransition(R.anim.bottom_in, R.anim.up_out);
      SaveShareActivity.finishedPaths.remove(currentTrack);
      break;
    }
    case 10012: 
      // Both the weather failure and the location failure store -1 as the last update time, while
      // the success codes store the current time.
      this.cameraActivity.showRefreshFailedTip(this.cameraActivity.refreshWeatherFailedText);
      LocationInfoManager.getInstance().setLastUpdateTime(-1L);
      break;
    case 10013: 
      // Only arg1 == 2 adds the long toast; every location failure still shows the refresh-failed
      // tip.
      if (message.arg1 == 2) {
        Toast.makeText(this.cameraActivity.appContext, this.cameraActivity.resources.getString(R.string.toast_poi_fail_unknow), Toast.LENGTH_LONG).show();
      }
      this.cameraActivity.showRefreshFailedTip(this.cameraActivity.refreshLocFailedText);
      LocationInfoManager.getInstance().setLastUpdateTime(-1L);
      break;
    case 10019: 
      if (!this.cameraActivity.shouldSkipDialog(message))
      {
        this.cameraActivity.dismissManagedDialog(this.cameraActivity.mStopDialog);
        this.cameraActivity.mStopDialog = DialogUtils.createLongTextChooserDialog(this.cameraActivity.appContext, message.obj);
        this.cameraActivity.showManagedDialog(this.cameraActivity.mStopDialog);
        SaveShareActivity.finishedPaths.remove(currentTrack);
      }
      break;
    case 10023: 
      if (WatermarkRenderer.getInstance() != null)
      {
        // The renderer is refreshed only when it exists, is neither ready nor enabled, the
        // activity is resumed and the thumb bar is hidden. In any other state the message is
        // dropped.
        if ((!WatermarkRenderer.getInstance().ready) && (!WatermarkRenderer.getInstance().enabled) && (this.cameraActivity.isResumed) && (!this.cameraActivity.isThumbBarShown())) {
          WatermarkRenderer.getInstance().refreshIfVisible();
        }
      }
      break;
    case 10024: 
    {
      Intent intent = new Intent();
      // The sid extra is set only for a non-empty current track; HometownActivity's result comes
      // back under request code 1007.
      if (!TextUtils.isEmpty(WatermarkManager.getInstance().getCurrentTrack())) {
        intent.putExtra("sid", WatermarkManager.getInstance().getCurrentTrack());
      }
      intent.setClass(this.cameraActivity, HometownActivity.class);
      this.cameraActivity.startActivityForResult(intent, 1007);
      this.cameraActivity.overridePendingTransition(R.anim.bottom_in, R.anim.up_out);
      SaveShareActivity.finishedPaths.remove(currentTrack);
      break;
    }
    case 10025: 
    {
      // This dialog is shown directly and never stored in mStopDialog, so later
      // dismissManagedDialog calls do not close it. When the activity is not resumed, the dialog
      // is built but not shown.
      Dialog dialog = DialogUtils.createBusinessCardEditDialog(this.cameraActivity.appContext);
      if ((this.cameraActivity.isResumed) && (dialog != null))
      {
        dialog.show();
        SaveShareActivity.finishedPaths.remove(currentTrack);
      }
      break;
    }
    case 10026: 
      if (!this.cameraActivity.shouldSkipDialog(message))
      {
        this.cameraActivity.dismissManagedDialog(this.cameraActivity.mStopDialog);
        this.cameraActivity.mStopDialog = DialogUtils.createDialectTextChooserDialog(this.cameraActivity, message.obj);
        this.cameraActivity.showManagedDialog(this.cameraActivity.mStopDialog);
        SaveShareActivity.finishedPaths.remove(currentTrack);
      }
      break;
    case 10029: 
      if (!this.cameraActivity.shouldSkipDialog(message))
      {
        this.cameraActivity.dismissManagedDialog(this.cameraActivity.mStopDialog);
        this.cameraActivity.mStopDialog = DialogUtils.createLunarWordsTextChooserDialog(this.cameraActivity, message.obj);
        this.cameraActivity.showManagedDialog(this.cameraActivity.mStopDialog);
        SaveShareActivity.finishedPaths.remove(currentTrack);
      }
      break;
    case 10033: 
      this.cameraActivity.showUpgradeDialog();
      break;
    case 10035: 
    {
      // The cached entries for the current track decide the layout. A null or empty list ends the
      // case with no new dialog, and the old one is left as it was.
      ArrayList<ExtraConfig> entries = WatermarkManager.getInstance().getCachedEntries(currentTrack);
      if ((entries == null) || (entries.size() <= 0)) {
        break;
      }
      // entries with an image are shown as a grid, the others as a list
      boolean hasSubtitle = !TextUtils.isEmpty(entries.get(0).getImagePath());
      this.cameraActivity.dismissManagedDialog(this.cameraActivity.mStopDialog);
      if (hasSubtitle) {
        this.cameraActivity.mStopDialog = DialogUtils.createFullScreenGridChooserDialog(this.cameraActivity.appContext, message);
      } else {
        this.cameraActivity.mStopDialog = DialogUtils.createFullScreenListChooserDialog(this.cameraActivity.appContext, message);
      }
      this.cameraActivity.showManagedDialog(this.cameraActivity.mStopDialog);
      SaveShareActivity.finishedPaths.remove(currentTrack);
      break;
    }
    case 10038: 
      // The upgrade dialog is held back while ProxyDataManager has a pending picture path.
      if (TextUtils.isEmpty(ProxyDataManager.getInstance().pendingPicPath)) {
        this.cameraActivity.showUpgradeDialog();
      }
      break;
    case 10039: 
      this.cameraActivity.dismissUpgradeDialog();
      break;
    case 10043: 
    {
      Intent intent = new Intent();
      // isDiy is a static flag on AvatarManagerFragment, so it is set before the activity starts.
      // This case clears it and 10053 sets it.
      AvatarManagerFragment.isDiy = false;
      intent.setClass(this.cameraActivity, AvatarMgrActivity.class);
      this.cameraActivity.startActivity(intent);
      SaveShareActivity.finishedPaths.remove(currentTrack);
      break;
    }
    case 10044: 
      if (!this.cameraActivity.shouldSkipDialog(message))
      {
        this.cameraActivity.dismissManagedDialog(this.cameraActivity.mStopDialog);
        this.cameraActivity.mStopDialog = DialogUtils.createLyricsChooserDialog(this.cameraActivity, message.obj);
        this.cameraActivity.showManagedDialog(this.cameraActivity.mStopDialog);
        SaveShareActivity.finishedPaths.remove(currentTrack);
      }
      break;
    case 10047: 
    {
      this.cameraActivity.dismissManagedDialog(this.cameraActivity.mStopDialog);
      String nickName = "";
      try
      {
        // The nickname defaults to an empty string. A stored profile of exactly {} is skipped
        // without parsing, and a JSON error also leaves the nickname empty.
        String profileJson = DataPrefs.getPersonalJsonInfo();
        if (!profileJson.equals("{}")) {
          nickName = new JSONObject(profileJson).optString("nickName");
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      // The bundle carries the starting text, two key names and a hint into
      // createProfileEditDialog.
      Bundle bundle = new Bundle();
      bundle.putString("defaultTxtValue", nickName);
      bundle.putString("keyName", "NickNameString");
      bundle.putString("refKeyName", "nickName");
      bundle.putString("hint", this.cameraActivity.resources.getString(R.string.setting_profile_nickname_hint));
      this.cameraActivity.mStopDialog = DialogUtils.createProfileEditDialog(this.cameraActivity, this.cameraActivity.resources.getString(R.string.setting_profile_nickname), bundle);
      this.cameraActivity.showManagedDialog(this.cameraActivity.mStopDialog);
      SaveShareActivity.finishedPaths.remove(currentTrack);
      break;
    }
    case 10048: 
      this.cameraActivity.dismissManagedDialog(this.cameraActivity.mStopDialog);
      this.cameraActivity.mStopDialog = DialogUtils.createAccountEditDialog(this.cameraActivity);
      this.cameraActivity.showManagedDialog(this.cameraActivity.mStopDialog);
      SaveShareActivity.finishedPaths.remove(currentTrack);
      break;
    case 10049: 
      this.cameraActivity.dismissManagedDialog(this.cameraActivity.mStopDialog);
      this.cameraActivity.mStopDialog = DialogUtils.createHostPageEditDialog(this.cameraActivity, this.cameraActivity.resources.getString(R.string.setting_profile_hostpage));
      this.cameraActivity.showManagedDialog(this.cameraActivity.mStopDialog);
      SaveShareActivity.finishedPaths.remove(currentTrack);
      break;
    case 10050: 
      this.cameraActivity.showLoadingTip();
      break;
    case 10051: 
      this.cameraActivity.hideLoadingTip();
      break;
    case 10052: 
    {
      // A non-null bitmap becomes CameraJobModule's current bitmap and is shown in the preview. A
      // null bitmap restores previousBitmap instead, and the busy dialog closes in either case.
      Bitmap bitmap = (Bitmap)message.obj;
      if (bitmap != null)
      {
        // After a multi-select, the old current bitmap is recycled before the new one replaces it.
        // multiSelected is cleared first, so a later result does not recycle again.
        if (this.cameraActivity.multiSelected)
        {
          this.cameraActivity.multiSelected = false;
          BitmapUtils.tryRecycle(CameraJobModule.getInstance().currentBitmap);
        }
        CameraJobModule.getInstance().currentBitmap = bitmap;
        this.cameraActivity.previewImage.setImageBitmap(CameraJobModule.getInstance().currentBitmap);
        SaveShareActivity.finishedPaths.remove(currentTrack);
        this.cameraActivity.updateRestoreButton();
      }
      else
      {
        CameraJobModule.getInstance().currentBitmap = CameraJobModule.getInstance().previousBitmap;
        this.cameraActivity.previewImage.setImageBitmap(CameraJobModule.getInstance().currentBitmap);
      }
      this.cameraActivity.dismissBusyDialog();
      break;
    }
    case 10053: 
    {
      Intent intent = new Intent();
      AvatarManagerFragment.isDiy = true;
      intent.setClass(this.cameraActivity, AvatarMgrActivity.class);
      this.cameraActivity.startActivity(intent);
      SaveShareActivity.finishedPaths.remove(currentTrack);
      break;
    }
    case 20001: 
      // A category loads only when both the album and the track are non-empty.
      if ((!TextUtils.isEmpty(currentAlbum)) && (!TextUtils.isEmpty(currentTrack))) {
        WatermarkManager.getInstance().loadCategory(currentAlbum, currentTrack);
      }
      break;
    case 20005: 
      // Before the start-up thread has chosen the album, TitlebarHolder shows it once chosen.
      if (!TextUtils.isEmpty(currentAlbum)) {
        this.cameraActivity.refreshWatermarkSelection();
      }
      break;
    case 20006: 
      this.cameraActivity.dismissBusyDialog();
      Toast.makeText(this.cameraActivity, "内存不足，请重试", Toast.LENGTH_LONG).show();
      break;
    case 20008: 
      // The loading dialog is not shown while a capture is in progress.
      if (!this.cameraActivity.isCapturing()) {
        this.cameraActivity.showLoadingPhotoDialog();
      }
      break;
    case 20009: 
      this.cameraActivity.dismissLoadingPhotoDialog();
      break;
    case 80000: 
      Toast.makeText(this.cameraActivity, this.cameraActivity.resources.getString(R.string.picture_cannot_used), Toast.LENGTH_LONG).show();
      break;
    case 80001: 
    {
      this.cameraActivity.onPictureTaken();
      ReportInfo reportInfo = ReportInfo.createWithCurrentWatermarkInfo(2, 4);
      // After the activity handles the taken picture, an event is reported with the maximum image
      // size written as width x height, delayed by 500 ms. For example, 4000 and 3000 give
      // "4000x3000".
      reportInfo.setInitialsize(DisplayConfig.getInstance().getMaxImageWidth() + "x" + DisplayConfig.getInstance().getMaxImageHeight());
      DataReport.getInstance().reportDelay(reportInfo, 500);
      break;
    }
    case 80003: 
      this.cameraActivity.setTopBarVisible(false);
      break;
    case 80004: 
      this.cameraActivity.setTopBarVisible(true);
      break;
    case 80005: 
    {
      // only portrait (0) and landscape (90) are distinguished
      int rounded = Util.roundOrientation(message.arg1, this.cameraActivity.pendingState);
      if ((rounded == 270) || (rounded == 90)) {
        orientation = 90;
      }
      // State changes only when the mapped value differs and photoModule is not locked. While the
      // activity is paused, pendingState is stored but the renderer, the layout and the camera are
      // not updated.
      if ((this.cameraActivity.pendingState != orientation) && (!this.cameraActivity.photoModule.isLocked()))
      {
        this.cameraActivity.pendingState = orientation;
        if (!this.cameraActivity.isPaused)
        {
          WatermarkRenderer.getInstance().changeOrientation(this.cameraActivity.pendingState);
          System.currentTimeMillis();
          this.cameraActivity.setOrientation2(this.cameraActivity.pendingState);
          System.currentTimeMillis();
          if (this.cameraActivity.photoModule != null) {
            // The camera module gets 270 for landscape (pendingState 90) and 0 for portrait, while
            // the renderer and the layout get pendingState as it is.
            this.cameraActivity.photoModule.onOrientationChanged(this.cameraActivity.pendingState == 90 ? 270 : this.cameraActivity.pendingState);
          }
        }
      }
      break;
    }
    case 80007: 
      // The save-failure codes 80007, 80014 and 80015 all reset saving state, show a toast and
      // clear CameraJobModule's pending work; they differ only in the toast text.
      this.cameraActivity.resetSavingState();
      Toast.makeText(this.cameraActivity, "暂不能保存照片，请检查存储空间后重试。", Toast.LENGTH_LONG).show();
      CameraJobModule.getInstance().clearPendings();
      break;
    case 80008: 
    {
      this.cameraActivity.resetSavingState();
      // On a successful save, the file at savedPath is announced as a new picture, and a non-empty
      // extra for the current track opens the share dialog.
      Util.notifyNewPicture(this.cameraActivity, CameraJobModule.getInstance().savedPath);
      String extra = WatermarkManager.getInstance().getExtra(currentTrack);
      if (!TextUtils.isEmpty(extra)) {
        this.cameraActivity.showCompelShareDialog(extra);
      }
      CameraJobModule.getInstance().clearPendings();
      // The recent list is reloaded before the current track is added to it. Then the preference
      // list is rewritten and the activity is asked to return to its default status.
      RecentSearchCache.getInstance().loadRecent();
      if (!TextUtils.isEmpty(WatermarkManager.getInstance().getCurrentTrack())) {
        RecentSearchCache.getInstance().addRecent(WatermarkManager.getInstance().getCurrentTrack());
      }
      PreferenceUtil.setRecentlyPrefList(this.cameraActivity.appContext);
      this.cameraActivity.requestDefaultStatus();
      break;
    }
    case 80009: 
      this.cameraActivity.resetSavingState();
      this.cameraActivity.returnToPreview();
      // Both close-out codes end the finish_switch_time timing: 80009 returns to preview, and
      // 80010 opens the saved file when a non-empty path is given.
      TimeCostLogger.getInstance().endTiming("finish_switch_time");
      break;
    case 80010: 
    {
      this.cameraActivity.resetSavingState();
      String path = (String)message.obj;
      if (!TextUtils.isEmpty(path)) {
        this.cameraActivity.openSavedPicture(path);
      }
      TimeCostLogger.getInstance().endTiming("finish_switch_time");
      break;
    }
    case 80011: 
      this.cameraActivity.resetSavingState();
      break;
    case 80012: 
    {
      // steps the watermark alpha until it leaves 0..255
      int alpha = WatermarkRenderer.getInstance().cameraHelper.levelToAlpha(message.arg1);
      WatermarkRenderer.getInstance().refreshWatermark((String)message.obj, alpha);
      if ((alpha >= 0) && (alpha < 256))
      {
        Message next = obtainMessage(80012);
        next.obj = message.obj;
        next.arg1 = (message.arg1 + 1);
        sendMessageDelayed(next, message.arg1 == 0 ? 500L : 100L);
      }
      break;
    }
    case 80013: 
    {
      String path = (String)message.obj;
      // An empty or null path shows a failure toast, resets saving state and returns to preview.
      if (!TextUtils.isEmpty(path))
      {
        try
        {
          // When the launching intent's platform extra equals the literal checked here, the path
          // and that intent's extras go to the share-finishing method. The break then leaves the
          // switch, so this case does not finish the activity.
          String platform = this.cameraActivity.initialIntent.getStringExtra("platform");
          if ((platform != null) && (platform.equals("weixin")))
          {
            this.cameraActivity.finishWeixinShare(path, this.cameraActivity.initialIntent.getExtras());
            break;
          }
          // In every other case the output URI is cleared, then set to the file's URI and the
          // watermark state is marked true; saving state is reset and the activity finishes. Any
          // exception is printed and ends the case.
          ProxyDataManager.getInstance().setOutputUri(null);
          File file = new File(path);
          if (file != null)
          {
            ProxyDataManager.getInstance().setOutputUri(Uri.fromFile(file));
            ProxyDataManager.getInstance().setWaterMarkState(true);
          }
          else
          {
            ProxyDataManager.getInstance().setWaterMarkState(false);
          }
          this.cameraActivity.resetSavingState();
          this.cameraActivity.finish();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        break;
      }
      Toast.makeText(this.cameraActivity, "保存照片失败", Toast.LENGTH_LONG).show();
      this.cameraActivity.resetSavingState();
      this.cameraActivity.returnToPreview();
      break;
    }
    case 80014: 
      this.cameraActivity.resetSavingState();
      Toast.makeText(this.cameraActivity, "暂不能保存照片，内存不足", Toast.LENGTH_LONG).show();
      CameraJobModule.getInstance().clearPendings();
      break;
    case 80015: 
      this.cameraActivity.resetSavingState();
      Toast.makeText(this.cameraActivity, "暂不能保存照片", Toast.LENGTH_LONG).show();
      CameraJobModule.getInstance().clearPendings();
      break;
    case 80016: 
    {
      // obj must be a WaterMarkDomData. Its parse_progress view, when present, is removed from its
      // parent before layout.
      WaterMarkDomData domData = (WaterMarkDomData)message.obj;
      if (!TextUtils.isEmpty(currentTrack)) {
        TimeCostLogger.getInstance().startTiming("draft_mark_time", currentTrack);
      }
      View progress = domData.rootView.findViewById(R.id.parse_progress);
      if (progress != null) {
        ((ViewGroup)progress.getParent()).removeView(progress);
      }
      WatermarkBaseLayout rootLayout = domData.rootLayout;
      int width = DisplayConfig.getInstance().getContentWidth();
      int height = DisplayConfig.getInstance().getContentHeight();
      // Layout and binding use the renderer's orientation, as drawWatermarkBitmap does.
      rootLayout.updateLayout(WatermarkRenderer.getInstance().orientation, WatermarkRenderer.getInstance().portrait, WatermarkRenderer.getInstance().screenRotation);
      domData.rootElement.layout(rootLayout, WatermarkRenderer.getInstance().orientation, WatermarkRenderer.getInstance().portrait, WatermarkRenderer.getInstance().screenRotation, this.cameraActivity.appContext);
      if (rootLayout.getVisibility() != View.VISIBLE) {
        rootLayout.setVisibility(View.VISIBLE);
      }
      // A face logo is added only for a track id starting with "face" whose parsed data has
      // hasFaceLogo set.
      if ((!TextUtils.isEmpty(currentTrack)) && (currentTrack.startsWith("face")) && (domData.hasFaceLogo)) {
        WatermarkRenderer.getInstance().addFaceLogo(domData.rootView);
      }
      // Both the draft timing and the show timing for the current track end here.
      TimeCostLogger.getInstance().endTiming("draft_mark_time", currentTrack);
      TimeCostLogger.getInstance().endTiming("show_mark_time", currentTrack);
      break;
    }
    case 80017: 
      this.cameraActivity.resetSavingState();
      break;
    case 80018: 
    {
      int state = message.arg1;
      // The ad state: 1 (no ads) shows the category part and hides the recommendation; every other
      // state shows the recommendation.
      this.cameraActivity.todayRecommendView.setVisibility(state != 1 ? View.VISIBLE : View.GONE);
      this.cameraActivity.cateHidePart.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
      // State 4 also loads the ad image from the app's private file named by getSplashResName. A
      // missing file is ignored, and the stream is closed in finally whether or not decoding
      // worked.
      if (state == 4)
      {
        String fileName = com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().getSplashResName();
        if (!TextUtils.isEmpty(fileName))
        {
          FileInputStream stream = null;
          try
          {
            stream = this.cameraActivity.appContext.openFileInput(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if ((this.cameraActivity.todayRecommendView != null) && (bitmap != null))
            {
              Drawable drawable = this.cameraActivity.todayRecommendView.getDrawable();
              // The decoded ad image is scaled to the current drawable's intrinsic size, so the view
              // keeps its slot size.
              int intrinsicHeight = drawable.getIntrinsicHeight();
              Bitmap scaled = BitmapUtils.scaleBitmap(bitmap, drawable.getIntrinsicWidth(), intrinsicHeight, true);
              this.cameraActivity.todayRecommendView.setImageBitmap(scaled);
            }
          }
          catch (FileNotFoundException e)
          {
            // no ad image saved yet
          }
          finally
          {
            if (stream != null) {
              try
              {
                stream.close();
              }
              catch (IOException e)
              {
                e.printStackTrace();
              }
            }
          }
        }
      }
      break;
    }
    case 80019: 
    {
      Object uriObject = message.obj;
      // Only a Uri payload is handled; it is passed to handleUriParams with both flags true.
      if ((uriObject instanceof Uri))
      {
        Uri uri = (Uri)uriObject;
        this.cameraActivity.handleUriParams(uri, true, true);
      }
      break;
    }
    case 80020: 
      this.cameraActivity.setThumbOffscreenLimit();
      break;
    case 800021: 
      // A face message left pending in CameraJobModule is replayed; when there is none, nothing
      // happens.
      if (CameraJobModule.getInstance().pendingFaceMessage != null) {
        this.cameraActivity.handleFaceMessage(CameraJobModule.getInstance().pendingFaceMessage);
      }
      break;
    case 800022: 
    {
      this.cameraActivity.hideScanning();
      // In capture mode, face info and nodes are cleared and face state is reported as off.
      // Otherwise the nodes in obj are reported and the flag for each watermark key under "face"
      // is set to true.
      if (CameraActivity.isCaptureModeStatic())
      {
        FaceManager.getInstance().setFaceInfo(null);
        FaceManager.getInstance().setFaceNodes(null);
        this.cameraActivity.hideScanning();
        AppServices.getInstance().updateFaceState(false, null);
        break;
      }
      AppServices.getInstance().updateFaceState(true, (QQFaceNode[])message.obj);
      // The key set comes from the logic-layer WatermarkManager, while the flags go to the
      // imported one; a null set skips the loop.
      Set<String> faceIds = com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().getWatermarkKeys("face");
      if (faceIds != null) {
        for (String id : faceIds) {
          WatermarkManager.getInstance().putFlag(id, Boolean.valueOf(true));
        }
      }
      break;
    }
    case 800023: 
      this.cameraActivity.photoModule.setFocusEnabled(false);
      break;
    case 800024: 
    {
      Bitmap bitmap = (Bitmap)message.obj;
      // The thumbnail goes on the album button when one exists; the album_border view is then
      // looked up, kept as secondaryButton and shown.
      if (this.cameraActivity.albumButton != null) {
        this.cameraActivity.albumButton.setImageBitmap(bitmap);
      }
      this.cameraActivity.secondaryButton = ((RotateImageView)this.cameraActivity.findViewById(R.id.album_border));
      if (this.cameraActivity.secondaryButton != null) {
        this.cameraActivity.secondaryButton.setVisibility(View.VISIBLE);
      }
      break;
    }
    case 800025: 
      if (this.cameraActivity.albumButton != null)
      {
        // The current album button is hidden, and the field is rebound to the view with id album.
        this.cameraActivity.albumButton.setVisibility(View.GONE);
        this.cameraActivity.albumButton = ((RotateImageView)this.cameraActivity.findViewById(R.id.album));
        // The album view is swapped back in and gets its click handling again; secondaryButton is
        // cleared in every case.
        this.cameraActivity.albumButton.setOnClickListener(new SdcardCheckClickListener(this));
        this.cameraActivity.albumButton.setVisibility(View.VISIBLE);
      }
      this.cameraActivity.secondaryButton = null;
      break;
    case 800026: 
      this.cameraActivity.photoModule.setFaceNodes((QQFaceNode[])message.obj);
      break;
    case 800027: 
      // obj must be a Boolean, since it is cast and unboxed without a check.
      this.cameraActivity.setBeautyEnabled(((Boolean)message.obj).booleanValue());
      break;
    case 800029: 
      if (!TextUtils.isEmpty(currentTrack))
      {
        // The selection is reported only for a non-empty track, and tracks starting with "face"
        // also trigger a face refresh.
        AppServices.getInstance().onWatermarkSelected(currentTrack);
        if (currentTrack.startsWith("face")) {
          AppServices.getInstance().refreshFace();
        }
      }
      break;
    case 800030: 
    {
      // The earlier local push is cancelled before a new alarm is set. The broadcast targets
      // LocalPush and fires at the Calendar time carried in obj.
      this.cameraActivity.cancelLocalPush();
      Intent intent = new Intent(this.cameraActivity, LocalPush.class);
      PendingIntent broadcast = PendingIntent.getBroadcast(this.cameraActivity, 1, intent, 134217728);
      ((AlarmManager)this.cameraActivity.getSystemService("alarm")).set(1, ((Calendar)message.obj).getTimeInMillis(), broadcast);
      break;
    }
    default: 
      break;
    }
  }
}
