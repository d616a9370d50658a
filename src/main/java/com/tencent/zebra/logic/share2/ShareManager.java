/*
 * Process-wide singleton that sends the current photo to Qzone, WeChat friends or timeline, QQ, a
 * Tencent Weibo editor screen, or Sina Weibo. The expected order is init with a context, then
 * prepareImage with the saved photo's path, which starts ShareLoadTask to decode a size-capped
 * bitmap and write a temp copy, then prepareShare before each target, and finally cleanup. The
 * loader thread writes imagePath and bitmap, and the join in prepareShare is what makes those
 * writes visible to the share methods.
 */
package com.tencent.zebra.logic.share2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.android.camera.Util;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.gezebra.R;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.tauth.Tencent;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.foundation.exception.SdCardFullException;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.logic.share.QzoneShare;
import com.tencent.zebra.ui.settings.BindQQActivity;
import com.tencent.zebra.ui.share.ShareEditActivity;
import com.tencent.zebra.util.BitmapUtils;

import java.io.File;
import java.io.IOException;

public class ShareManager {

	private static ShareManager instance = new ShareManager();

	private static final String TAG = ShareManager.class.getSimpleName();
	
	private ShareManager() {}
	
	public static ShareManager getInstance() {
		synchronized (ShareManager.class) {
			if (instance == null) {
				instance = new ShareManager();
			}
			return instance;
		}
	}
	
	/**
	 * platform id
	 */
	private static int PLATFORM_QZONE = 1;
	private static int PLATFORM_QQ = 2;
	private static int PLATFORM_WECHAT = 3;
    private static int PLATFORM_WEIBO = 4;

	/**
	 * Decoded by saveTempBitmap on the loader thread within the display's max image size;
	 * shareToWeibo sends it and recycleBitmap frees it.
	 */
	private Bitmap bitmap;
	
	/**
	 * 微信
	 */
	private IWXAPI wxApi;
	
	Context context;
	
    /**
     * weibo api
     */
    private IWeiboShareAPI weiboApi = null;


    /**
     * Package-private so ShareLoadTask can swap in the temp copy's path; until then it equals
     * sourcePath.
     */
    String imagePath;
	
	/**
	 * Must run before any share call, because the share methods use wxApi and weiboApi without
	 * null checks.
	 */
	public void init(Context context) {
		this.context = context;
		
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		
		weiboApi = WeiboShareSDK.createWeiboAPI(this.context, "YOUR_WEIBO_APP_KEY", false);
        weiboApi.registerApp();  
	}
	
	
    private String nickname;
	public void setNickname(String nickname) {
	    this.nickname = nickname;
	}


    /**
     * the saved photo's path; imagePath becomes the temp copy
     */
	private String sourcePath;
	/**
	 * Both paths start as the saved photo, so sharing still has a file if the temp save fails,
	 * then a new loader thread is started.
	 */
	public void prepareImage(String path) {
		this.sourcePath = path;
		this.imagePath = path;
		
		shareLoader = new Thread(new ShareLoadTask(this));
		shareLoader.start();
	}

	private Thread shareLoader;
	/**
	 * Runs before each share: waits for the loader, so the target gets the temp copy and Weibo the
	 * bitmap. Shows nothing, so the picker stays free when the target comes back.
	 */
	public void prepareShare() {
		// Blocks the caller until the loader finishes, watermark wait included; with no prior
		// prepareImage it returns at once, and an interrupt just ends the wait with whatever paths
		// are set.
		try {
			if (shareLoader != null) {
				shareLoader.join();
			}
		} catch (InterruptedException e) {
		}
	}
	
	/**
	 * Runs on the loader thread: decodes sourcePath through BitmapUtils.getExifRotateBmp, keeps
	 * the bitmap for Weibo, and returns the temp file's path, or null when decoding or saving
	 * fails.
	 */
	final String saveTempBitmap() {
        String savedPath = null;
        bitmap = BitmapUtils.getExifRotateBmp(sourcePath, DisplayConfig.getInstance().getMaxImageWidth(), DisplayConfig.getInstance().getMaxImageHeight());
        if (bitmap != null) {
            try {
                savedPath = BitmapUtils.saveBmp2TempFolder(bitmap, false);
            } catch (IOException e) {
            } catch (SdCardFullException e) {
                // This thread has no looper, so the toast is shown from the main thread.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.sdcard_full_error_msg), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        return savedPath;
	}

	
	/**
	 * QQ空间
	 */
	public void shareToQzone() {
		// Qzone gets the original sourcePath, not the temp copy, plus the nickname from
		// setNickname, and the share is reported only when Qzone is installed.
		QzoneShare qzoneShare = QzoneShare.getInstance();
		qzoneShare.setContext(context);
		if (qzoneShare.isQzoneInstalled()) {
			qzoneShare.shareToQzone(nickname, sourcePath);
			ReportInfo info = ReportInfo.createWithCurrentWatermarkInfo(5, 13);
			DataReport.getInstance().report(info);
		} else {
			Toast.makeText(context, context.getString(R.string.mobile_qzone_not_installed), Toast.LENGTH_SHORT).show();
		}
	}

	
	/**
	 * 微信文件
	 */
	public void replyToWeChat(String path, Bundle bundle) {
		// Replies to a request parsed from the given bundle rather than starting a share: the
		// response reuses the request's transaction, and the image comes from path, sized by the
		// display's short and long sides, with a 120x120 thumbnail.
		Bitmap bitmap = BitmapUtils.getExifRotateBmp(path, DisplayConfig.getInstance().getShortSide(), DisplayConfig.getInstance().getLongSide());
		
		WXImageObject imgObj = new WXImageObject(bitmap);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		
		Bitmap thumb = BitmapUtils.getThumbnailBmp(bitmap, 120, 120, false);
		msg.thumbData = BitmapUtils.bmp2ByteArray(thumb, true);
		
		GetMessageFromWX.Req mReq = new GetMessageFromWX.Req(bundle);
		GetMessageFromWX.Resp mResp = new GetMessageFromWX.Resp();
		mResp.transaction = mReq.transaction;
		mResp.message = msg;
		wxApi.sendResp(mResp);
	}
	
	
	/**
	 * 微信朋友圈
	 */
	
	public void shareToWeChatTimeline() {
	    // The click is reported before the install check, so it counts even when the share stops
	    // early.
	    DataReport.getInstance().report(ReportInfo.createWithCurrentWatermarkInfo(5, 17));
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(context, context.getResources().getString(R.string.wechatnotinstalled), Toast.LENGTH_SHORT).show();
		} else {
			 // WeChat versions that report a support level below this value cannot post to the
			 // timeline, so the share stops with a toast.
			 if (wxApi.getWXAppSupportAPI() < 0x21020001) {
			 	Toast.makeText(context, context.getResources().getString(R.string.wechat_timeline_unsupported), Toast.LENGTH_SHORT).show();
		        return;
		     }
		    
            // This bitmap is only the thumbnail source, at half the max size; the image itself
            // goes by file path, so WeChat reads the temp copy from disk.
            Bitmap bitmap = BitmapUtils.getExifRotateBmp(imagePath, DisplayConfig.getInstance().getMaxImageWidth() / 2, DisplayConfig.getInstance().getMaxImageHeight() / 2);
			WXMediaMessage msg = new WXMediaMessage();
			
			WXImageObject imgObj = new WXImageObject();
			imgObj.setImagePath(imagePath);
			msg.mediaObject = imgObj;
			
			Bitmap thumb = BitmapUtils.getThumbnailBmp(bitmap, 120, 120, true);
			// If no thumbnail comes back, the message is sent without thumbData.
			if (thumb != null) msg.thumbData = BitmapUtils.bmp2ByteArray(thumb, true);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = createTransactionId("img");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline; 

			wxApi.sendReq(req);
			
	        DataReport.getInstance().reportDelay(ReportInfo.createWithCurrentWatermarkInfo(8, 30), 2000);
		}
	}
	
	/**
	 * 微信好友
	 */
	public void shareToWeChatFriends() {
	    DataReport.getInstance().report(ReportInfo.createWithCurrentWatermarkInfo(5, 16));
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(context, context.getResources().getString(R.string.wechatnotinstalled), Toast.LENGTH_SHORT).show();
		} else {
			Bitmap bitmap = BitmapUtils.getExifRotateBmp(imagePath, DisplayConfig.getInstance().getMaxImageWidth() / 2, DisplayConfig.getInstance().getMaxImageHeight() / 2);
			WXMediaMessage msg = new WXMediaMessage();
			
			WXImageObject imgObj = new WXImageObject();
			imgObj.setImagePath(imagePath);
			msg.mediaObject = imgObj;
			
			Bitmap thumb = BitmapUtils.getThumbnailBmp(bitmap, 120, 120, true);
			msg.thumbData = BitmapUtils.bmp2ByteArray(thumb, true);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = createTransactionId("img");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession; 
			
			wxApi.sendReq(req);
	        DataReport.getInstance().reportDelay(ReportInfo.createWithCurrentWatermarkInfo(8, 29), 2000);
		}
	}
	
	
	/**
	 * QQ分享
	 */
	public void shareToQQ() {
	    DataReport.getInstance().report(ReportInfo.createWithCurrentWatermarkInfo(5, 18));
	    
	    // Keys read by the Tencent SDK: the local image path, which is the temp copy once loaded,
	    // request type 5 and the app's name.
	    final Bundle params = new Bundle();
	    params.putString("imageLocalUrl", imagePath);
		params.putInt("req_type", 5);
	    params.putString("appName", context.getResources().getString(R.string.app_name));
	    
	    // A new Tencent instance is made on each call, and the SDK call runs on its own thread
	    // through QQShareTask, with errors coming back through handler.
	    final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
	    Thread qqThread = new Thread(new QQShareTask(this, tencent, params));
	    qqThread.start();
	}
	
	/**
	 * 腾讯微博
	 */
	public void shareToTencentWeibo() {
	    // Without a stored QQ authorization the user goes to BindQQActivity with the image path;
	    // otherwise the editor opens directly, using getUin from the other package's ShareManager
	    // as the screen name.
	    if (!GlobalConfigPrefs.getQqAuthorized()) {
            Intent intent = new Intent();
	        intent.setClass(context, BindQQActivity.class);
	        intent.putExtra("platform", PLATFORM_QQ);
	        intent.putExtra("imagepath", imagePath);
    	    context.startActivity(intent);
	    } else {
            String qqKey = com.tencent.zebra.logic.share.ShareManager.getInstance().getUin();
            openShareEditor(PLATFORM_QQ, qqKey, imagePath);
	    }
	}
	
	/**
	 * 新浪微博
	 */
	
    public void shareToWeibo() {
        // Sends the loader's decoded bitmap rather than a path, so prepareShare must have joined
        // the loader first; the transaction is the bare current time in ms.
        if (weiboApi.isWeiboAppInstalled()) {
            WeiboMessage weiboMessage = new WeiboMessage();
            
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(bitmap);
            weiboMessage.mediaObject = imageObject;
            
            SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.message = weiboMessage;
            
            weiboApi.sendRequest(request);            
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.share_weibo_not_installed), Toast.LENGTH_SHORT).show();
        }
    }
    

    private void openShareEditor(int platform, String name, String path) {
        Intent intent = new Intent();
        intent.setClass(context, ShareEditActivity.class);
        intent.putExtra("platform", platform);
        intent.putExtra("screenname", name);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }
	
	/**
	 * 生成带时间戳的事务id
	 */
	private String createTransactionId(String type) {
		// A null type gives only the millisecond time; otherwise the type is prefixed, so "img" at
		// 1234567 ms gives "img1234567".
		if (type == null) return String.valueOf(System.currentTimeMillis());
		return type + System.currentTimeMillis();
	}
	
	
	/**
	 * Built when the singleton is created, so it runs on the looper of whichever thread first
	 * loads ShareManager.
	 */
	Handler handler = new ShareHandler(this);
	
	private ProgressDialog progressDialog;
	/**
	 * Creates the dialog once and reshows it if it is hidden; the user cannot cancel it, so
	 * hideProgress or cleanup has to close it.
	 */
	public void showProgress() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(context, null, "处理中，请稍后...", true, false);
		} else if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}
	public void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	
    public void recycleBitmap() {
        BitmapUtils.tryRecycle(bitmap);
    }
    
    
    public void cleanup() {
        WatermarkManager.getInstance().getMarkTypesReady().block();
        
        hideProgress();
      
        // delete imagePath, the temp copy; sourcePath is the saved photo and stays
        if (imagePath != null && !imagePath.equals(sourcePath)) {
            File file = new File(imagePath);
            if (file.exists()) {
                file.delete();
            }
        }
        
        // Both paths are passed on, the temp copy's after it is deleted, including when either
        // path is null.
        Util.scanImageFile(context, imagePath);
        Util.scanImageFile(context, sourcePath);
    }
}
